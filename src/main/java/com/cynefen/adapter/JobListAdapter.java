/*
 * Lists search-result jobs in a RecyclerView and opens a job's detail screen when its row is
 * tapped. onCreateViewHolder and onBindViewHolder delegate to newViewHolder, which inflates
 * layout_job_item, and to bindItem, which fills a holder from the jobs list. Each holder keeps the
 * job it last showed. Its click listener reads that job and the adapter's context to start
 * JobDetailActivity.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.dto.Job;
import com.cynefen.logic.JobDetailLogic;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        final JobListAdapter adapter;
        TextView titleView;
        TextView cityView;
        TextView companyView;
        TextView salaryView;
        /**
         * Set on every bind, so a tap on a recycled row opens the job the row shows now, not the
         * one it showed first.
         */
        Job job;

        public ViewHolder(final JobListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = (TextView)itemView.findViewById(R.id.txtv_title);
            cityView = (TextView)itemView.findViewById(R.id.txtv_city);
            companyView = (TextView)itemView.findViewById(R.id.txtv_company);
            salaryView = (TextView)itemView.findViewById(R.id.txtv_salary);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the job id and mark the source as search, under keys
                    // prefixed with the activity's class name.
                    Intent intent = new Intent(adapter.context, JobDetailActivity.class);
                    intent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", job.getId());
                    intent.putExtra("com.cynefen.activity.job.JobDetailActivity.sourceType", JobDetailLogic.DataSource.SOURCE_TYPE_SEARCH);
                    adapter.context.startActivity(intent);
                }
            });
        }

        public void bind(Job job, int position) {
            this.job = job;
            titleView.setText(job.getTitle());
            // For example, "Beijing" shows as "[Beijing]".
            cityView.setText(String.format("[%s]", job.getCity()));
            companyView.setText(job.getCompanyName());
            salaryView.setText(job.getSalary());
        }

    }

    private List<Job> jobs;
    /**
     * Package-private so that the static ViewHolder can reach it through its adapter reference
     * when it starts the activity.
     */
    Context context;
    public JobListAdapter( Context context, List<Job> jobs) {
        this.jobs = jobs;
        this.context = context;
    }

    public JobListAdapter.ViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_job_item, viewGroup, false);
        return new ViewHolder(this, view);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

}
