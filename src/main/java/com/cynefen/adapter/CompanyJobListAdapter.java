/*
 * Supplies ListView rows, one per Job, showing the job's title, city and salary. getView inflates
 * a row only when no recycled view is passed in and stores a ViewHolder in the row's tag. It then
 * fills the holder's text views from the job at that position.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Job;

import java.util.List;

public class CompanyJobListAdapter extends BaseAdapter {

    private Context context;

    private List<Job> jobs;

    public CompanyJobListAdapter(Context context, List<Job> jobs) {
        this.context = context;
        this.jobs = jobs;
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
        // The id is just the position, so an id follows the row's place in the list rather than
        // the job it shows.
        return position;
    }

    public void setJobs(List<Job> jobs) {
        // Replaces the list reference without copying it; nothing in this method notifies
        // observers.
        this.jobs = jobs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Job job = jobs.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.company_job_list_row, parent, false);
            holder = new ViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.cityView = (TextView) convertView.findViewById(R.id.city);
            holder.salaryView = (TextView) convertView.findViewById(R.id.salary);
            convertView.setTag(holder);
        }

        // Read back from the tag for both new and recycled rows, so both go through the same fill
        // step.
        holder = (ViewHolder) convertView.getTag();

        holder.titleView.setText(job.getTitle());
        holder.cityView.setText(job.getCity());
        holder.salaryView.setText(job.getSalary());

        return convertView;
    }

    static class ViewHolder {

        final CompanyJobListAdapter adapter;
        
        TextView titleView, cityView, salaryView;
        
        ViewHolder(final CompanyJobListAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
