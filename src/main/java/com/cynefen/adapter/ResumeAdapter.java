/*
 * Lists resumes in a RecyclerView in two styles. getItemViewType gives 0 for a resume whose errors
 * are null or empty and 1 otherwise. createResumeViewHolder inflates the matching layout and
 * holder for that type, and bindResumeViewHolder passes the resume at a position to the holder's
 * bind. The activity is package-visible so the listener on available rows can finish it once a
 * resume is chosen.
 */
package com.cynefen.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.dto.Resume;

import java.util.List;

public class ResumeAdapter extends RecyclerView.Adapter {
    
    private static final String TAG = ResumeAdapter.class.getSimpleName();

    /**
     * The caller's list is kept rather than copied. Count and bind read it each time, so later
     * changes to it show after a notify call.
     */
    private List<Resume> resumes;

    Activity activity;

    public ResumeAdapter(List<Resume> resumes, Activity activity) {
        this.resumes = resumes;
        this.activity = activity;
    }
    
    @Override
    public int getItemViewType(int position) {
        Resume resume = resumes.get(position);
        if (resume.getErrors() == null || resume.getErrors().length == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResumeViewHolder(parent, viewType);
    }

    public ResumeAdapter$ViewHolder createResumeViewHolder(ViewGroup parent, int viewType) {
        ResumeAdapter$ViewHolder holder = null;
        // getItemViewType yields only 0 or 1, so one of these two cases always supplies the
        // holder.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume, parent, false);
                holder = new ResumeAdapter$AvailableResumeViewHolder(this, view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_not_available, parent, false);
                holder = new ResumeAdapter$UnAvailableResumeViewHolder(this, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder of this adapter comes from createResumeViewHolder.
        bindResumeViewHolder((ResumeAdapter$ViewHolder) holder, position);
    }

    public void bindResumeViewHolder(ResumeAdapter$ViewHolder holder, int position) {
        Resume resume = resumes.get(position);
        holder.bind(resume);
    }


    @Override
    public int getItemCount() {
        return resumes.size();
    }
}
