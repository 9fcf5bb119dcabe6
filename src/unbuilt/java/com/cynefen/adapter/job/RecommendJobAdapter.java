/*
 * RecyclerView adapter for recommended jobs that also opens job details. Each ViewHolder gets its
 * four text views bound by ButterKnife and a RecommendJobClickListener built from itself and this
 * adapter. bind fills in the title, bracketed city, company and formatted salary, and records the
 * position. onJobClick, from JobClickCallback, starts JobActivity with the job id in an extras
 * bundle, using the context given at construction.
 */
package com.cynefen.adapter.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.mv_.view.job.JobClickCallback;
import com.cynefen.ui.activity.job.JobActivity;

import java.util.List;

public class RecommendJobAdapter extends RecyclerView.Adapter<RecommendJobAdapter.ViewHolder> implements JobClickCallback {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_company_name)
        TextView companyNameTv;
        @Bind(R.id.tv_city)
        TextView cityTv;
        @Bind(R.id.tv_job_title)
        TextView jobTitleTv;
        @Bind(R.id.tv_salary)
        TextView salaryTv;

        final RecommendJobAdapter adapter;

        /**
         * Last bound adapter position.
         */
        int position;

        public ViewHolder(RecommendJobAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Must run before bind, since the @Bind fields stay null until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new RecommendJobClickListener(this, adapter));
        }

        public void bind(Job job, int position) {
            jobTitleTv.setText(job.getTitle());
            // Example: a city Beijing renders as [Beijing].
            cityTv.setText("[" + job.getCity() + "]");
            companyNameTv.setText(job.getCompany().getName());
            salaryTv.setText(CynefenApplication.getInstance().getString(R.string.text_internship_day_pay, job.getSalary()));
            this.position = position;
        }
    }

    private Context context;

    public RecommendJobAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list_job, parent, false);
        return new ViewHolder(this, itemView);
    }

    @Override
    public void onJobClick(String jobId) {
        Intent intent = new Intent(context, JobActivity.class);
        Bundle extras = new Bundle();
        // The key is a literal string, so JobActivity must read its extra under exactly this name.
        extras.putString("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", jobId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Starts null, so setJobs must run before the list is shown, because getItemCount and
     * onBindViewHolder read it directly. setJobs does not notify.
     */
    List<Job> jobs;

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }
}
