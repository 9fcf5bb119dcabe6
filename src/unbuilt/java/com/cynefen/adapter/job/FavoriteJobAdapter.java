/*
 * RecyclerView adapter for favorite jobs with a single row layout; each holder receives this
 * adapter and its position. The list starts empty, so nothing shows until setJobs is called. The
 * callback and listener fields are package-visible for the row classes, and
 * FavoriteJobClickListener reads listener.
 */
package com.cynefen.adapter.job;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.job.FavoriteJobs;

import java.util.ArrayList;
import java.util.List;

public class FavoriteJobAdapter extends RecyclerView.Adapter<FavoriteJobViewHolder> {

    @Override
    public FavoriteJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_job_list, parent, false);
        return new FavoriteJobViewHolder(this, itemView);
    }


    @Override
    public void onBindViewHolder(FavoriteJobViewHolder holder, int position) {
        holder.bind(jobs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /* package */List<FavoriteJobs> jobs = new ArrayList<>();

    public FavoriteJobAdapter() {
    }

    /**
     * Swaps the list reference without notifying RecyclerView, so the caller must notify
     * afterwards.
     */
    public void setJobs(List<FavoriteJobs> jobs) {
        this.jobs = jobs;
    }

    FavoriteJobCallback callback;

    public void setCallback(FavoriteJobCallback callback) {
        this.callback = callback;
    }

    FavoriteJobListener listener;

    public void setListener(FavoriteJobListener listener) {
        this.listener = listener;
    }
}
