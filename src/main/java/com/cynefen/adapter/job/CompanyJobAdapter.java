/*
 * Adapter over a list of Job values for an AdapterView. getView inflates a row only when no
 * recycled view is offered, and caches the row's three text views in a CompanyJobViewHolder stored
 * as the view's tag. It then fills in title, city and salary string on every call.
 */
package com.cynefen.adapter.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.job.Job;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobAdapter extends BaseAdapter {
    private Context context;

    private List<Job> jobs;

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards. Never pass null, since getCount reads size directly.
     */
    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public CompanyJobAdapter(Context context) {
        this.context = context;
        jobs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return getJob(position);
    }

    public Job getJob(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Job job = jobs.get(position);
        // The inflater is fetched from the stored context on every call, including for recycled
        // rows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CompanyJobViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.company_job_list_item, parent, false);
            holder = new CompanyJobViewHolder(this);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title);
            holder.cityTv = (TextView) convertView.findViewById(R.id.city);
            holder.salaryTv = (TextView) convertView.findViewById(R.id.salary);
            convertView.setTag(holder);
        }
        // The holder is read from the tag in both branches, so new and recycled rows take the same
        // binding path.
        holder = (CompanyJobViewHolder) convertView.getTag();
        holder.titleTv.setText(job.getTitle());
        holder.cityTv.setText(job.getCity());
        holder.salaryTv.setText(job.getSalaryString());
        return convertView;

    }
}
