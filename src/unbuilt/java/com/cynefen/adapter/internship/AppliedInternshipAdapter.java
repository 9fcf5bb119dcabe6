/*
 * Lists the internships the user applied to. Each row takes one of two layouts, chosen by the
 * item's viewed and read-progress flags. Every holder binds title, company, formatted applied time
 * and a status text. A click opens the internship screen, marks the item's progress as read and
 * calls the presenter's onItemRead. setPresenter must be called before any row is clicked, because
 * the click path dereferences the presenter. setInternships replaces the list, and nothing here
 * refreshes the RecyclerView afterwards.
 */
package com.cynefen.adapter.internship;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.job.text.AppliedJobText;
import com.cynefen.mv_.internship.view.AppliedInternshipsView;
import com.cynefen.mv_.model.dto.internship.AppliedInternships;
import com.cynefen.ui.activity.internship.InternshipActivity;

import java.util.ArrayList;
import java.util.List;

public class AppliedInternshipAdapter extends RecyclerView.Adapter<AppliedInternshipAdapter.ViewHolder> {

    Context context;

    /**
     * Starts empty in the constructor, so getItemCount returns 0 until setInternships is called.
     */
    List<AppliedInternships> internships;

    AppliedInternshipsView presenter;

    public AppliedInternshipAdapter(Context context) {
        this.context = context;
        internships = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ViewHolder viewHolder;
        View convertView;
        // Any type other than the two known ones falls back to the read layout.
        switch (viewType){
            case ITEM_TYPE_UNREAD:
                convertView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_unread_applied_internship_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                break;
            case ITEM_TYPE_READ:
                convertView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_applied_internship_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                break;
            default:
                convertView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_applied_internship_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored in the holder so the click listener can find the item later.
        holder.bind(internships.get(position), position);
    }

    @Override
    public int getItemCount() {
        return internships.size();
    }

    public void setInternships(List<AppliedInternships> internships) {
        this.internships = internships;
    }

    /**
     * Private, but reachable from AppliedItemClickListener because it is nested in this class.
     */
    private void openInternship(String internshipId) {
        Intent intent = new Intent(context, InternshipActivity.class);
        Bundle args = new Bundle();
        args.putString("com.cynefen.ui.activity.internship.InternshipActivity.EXTRA_INTERNSHIP_ID", internshipId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public void setPresenter(AppliedInternshipsView presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // An item counts as unread only when it is viewed and its progress has not yet been read.
        // For example, viewed = true and readProgress = false gives ITEM_TYPE_UNREAD; any other
        // combination gives ITEM_TYPE_READ.
        AppliedInternships internships = this.internships.get(position);
        if (internships.isViewed() && !internships.isReadProgress()) {
            return ITEM_TYPE_UNREAD;
        } else {
            return ITEM_TYPE_READ;
        }
    }

    public static final int ITEM_TYPE_UNREAD = 1024;

    public static final int ITEM_TYPE_READ = 1025;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_job_title)
        TextView jobTitleTv;

        @Bind(R.id.tv_company_name)
        TextView companyNameTv;

        @Bind(R.id.tv_applied_time)
        TextView timeTv;

        @Bind(R.id.tv_status)
        TextView statusTv;

        @Bind(R.id.ll_item_root)
        LinearLayout rootLl;

        int position;

        final AppliedInternshipAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Holds the enclosing adapter so the static listener can reach its list, presenter and
            // openInternship.
            adapter = AppliedInternshipAdapter.this;
            // Views are bound before the listener is attached. The listener is set once per holder
            // and reused across binds.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new AppliedItemClickListener(this, adapter));
        }

        public void bind(AppliedInternships internships, int position) {
            jobTitleTv.setText(internships.getInternship().getTitle());
            companyNameTv.setText(internships.getInternship().getCompany().getName());
            timeTv.setText(AppliedJobText.formatAppliedTime(internships.getAppliedAt()));
            // The status text depends only on isViewed, not on readProgress.
            if (internships.isViewed()) {
                statusTv.setText(context.getResources().getString(R.string.text_view_resume_yet));
            } else {
                statusTv.setText(context.getResources().getString(R.string.text_progress_applied));
            }
            // Updated on every bind so clicks on a recycled holder resolve to its current item.
            this.position = position;
        }
    }

    static class AppliedItemClickListener implements View.OnClickListener {

        final AppliedInternshipAdapter.ViewHolder holder;

        final AppliedInternshipAdapter adapter;

        AppliedItemClickListener(AppliedInternshipAdapter.ViewHolder holder, AppliedInternshipAdapter adapter) {
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The order is: open the internship, then set readProgress on the item, then call
            // onItemRead. The item at holder.position is the one from the last bind.
            holder.adapter.openInternship(holder.adapter.internships.get(holder.position).getInternship().getId());
            holder.adapter.internships.get(holder.position).setReadProgress(true);
            holder.adapter.presenter.onItemRead();
        }

    }

}
