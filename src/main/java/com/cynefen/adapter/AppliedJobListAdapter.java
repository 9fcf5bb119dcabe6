/*
 * Recycler adapter for the applied-job list. It inflates list_item_applied_job rows and binds each
 * AppliedJob through the view holder. It also holds the job list and two optional callbacks in
 * package-private fields that the row click handlers read directly.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.dto.AppliedJob;

import java.util.List;

public class AppliedJobListAdapter extends RecyclerView.Adapter<AppliedJobListAdapter$ViewHolder>{
    AppliedJobListAdapter$OnItemClickListener itemClickListener;
    AppliedJobListAdapter$AppliedJobFocusChangeListener focusChangeListener;
    /**
     * The focus click handler reads this list by position, so it must match what was last bound.
     */
    List<AppliedJob> jobs;

    public AppliedJobListAdapter(List<AppliedJob> jobs){
        this.jobs = jobs;
    }

    @Override
    public AppliedJobListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applied_job, parent, false);
        return new AppliedJobListAdapter$ViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(AppliedJobListAdapter$ViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount(){
        return this.jobs.size();
    }

    /**
     * Only replaces the reference; the adapter still has to be notified for rows to redraw.
     */
    public void setJobs(List<AppliedJob> jobs) {
        this.jobs = jobs;
    }

    /**
     * A null listener means focus taps do nothing.
     */
    public void setFocusChangeListener(AppliedJobListAdapter$AppliedJobFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * A null listener means row taps do nothing.
     */
    public void setOnItemClickListener(AppliedJobListAdapter$OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
