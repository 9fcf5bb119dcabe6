/*
 * Lists recommended jobs in an AdapterView, each row showing title, bracketed city, company and
 * salary. getView reuses a recycled row and its tagged holder when one is passed and inflates a
 * new row otherwise.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynefen.R;
import com.cynefen.dto.Job;

import java.util.List;

public class RecommendJobListAdapter extends BaseAdapter {

    /**
     * Wraps the city in square brackets: a city of Paris is shown as [Paris].
     */
    private static String cityFormat = "[%s]";

    private Context context;

    private List<Job> jobs;

    public RecommendJobListAdapter(Context context, List<Job> jobs) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Job getJob(int position) {
        return jobs.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendJobListAdapter$ViewHolder holder = null;
        Job job = jobs.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_recommend_job, parent, false);
            holder = new RecommendJobListAdapter$ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // Recycled rows come from this getView, which tags each new row with its holder above,
            // so the cast matches.
            holder = (RecommendJobListAdapter$ViewHolder) view.getTag();
        }

        holder.titleView.setText(job.getTitle());
        holder.cityView.setText(String.format(cityFormat, job.getCity()));
        holder.companyView.setText(job.getCompanyName());
        holder.salaryView.setText(job.getSalary());
        return view;
    }

}
