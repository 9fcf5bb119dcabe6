/*
 * RecyclerView adapter for applied jobs with two row layouts. getItemViewType returns 1024 for a
 * job whose progress is unread and whose getView result is non-null, otherwise 1025.
 * onCreateViewHolder inflates the unread layout for 1024 and the normal layout for everything
 * else. Holders and click listeners read the package-visible jobs list and listener fields
 * directly.
 */
package com.cynefen.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.job.AppliedJob;

import java.util.List;

public class AppliedJobAdapter extends RecyclerView.Adapter<AppliedJobViewHolder> {

    private Context context;

    public AppliedJobAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AppliedJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppliedJobViewHolder viewHolder;
        View itemView;
        switch (viewType) {
            // unread progress
            case 1024:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unread_applied_jobs_list, parent, false);
                viewHolder = new AppliedJobViewHolder(this, itemView);
                break;
            case 1025:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applied_jobs_list, parent, false);
                viewHolder = new AppliedJobViewHolder(this, itemView);
                break;
            // Any other type falls back to the normal applied-job layout.
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applied_jobs_list, parent, false);
                viewHolder = new AppliedJobViewHolder(this, itemView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AppliedJobViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /* package */List<AppliedJob> jobs;

    /**
     * Must be called before the adapter is used, since jobs starts null and getItemCount reads its
     * size. It does not notify.
     */
    public void setJobs(List<AppliedJob> jobs) {
        this.jobs = jobs;
    }

    /**
     * May stay null; AppliedJobClickListener then ignores clicks.
     */
    AppliedJobListener listener;

    public void setListener(AppliedJobListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        AppliedJob appliedJob = jobs.get(position);
        // Example: a job with readProgress false and a non-null view gets 1024. Once
        // AppliedJobItemClickListener marks it read, its next bind gets 1025.
        if (!appliedJob.isReadProgress() && appliedJob.getView() != null) {
            type = 1024;
        } else {
            type = 1025;
        }
        return type;
    }
}
