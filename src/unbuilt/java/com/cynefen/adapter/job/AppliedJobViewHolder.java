/*
 * Holds one applied-job row. The constructor finds the text views and attaches an
 * AppliedJobItemClickListener to the whole row. It also keeps a separate AppliedJobClickListener,
 * which the item listener calls. bind fills in the title, company, progress text and formatted
 * applied time, and records the position both here and in the click listener, so clicks resolve to
 * the last bound index.
 */
package com.cynefen.adapter.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.job.text.AppliedJobText;
import com.cynefen.mv_.model.dto.job.AppliedJob;

public class AppliedJobViewHolder extends RecyclerView.ViewHolder {

    TextView jobTitleTv;
    TextView companyNameTv;
    TextView statusTv;

    TextView appliedTimeTv;
    View rootView;
    AppliedJobClickListener clickListener;
    final AppliedJobAdapter adapter;
    /**
     * Last bound adapter position, read by AppliedJobItemClickListener to mark the job read.
     */
    int position;
    public AppliedJobViewHolder(AppliedJobAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        jobTitleTv = (TextView) itemView.findViewById(R.id.tv_job_title);
        companyNameTv = (TextView) itemView.findViewById(R.id.tv_company_name);
        statusTv = (TextView) itemView.findViewById(R.id.tv_status);
        appliedTimeTv = (TextView) itemView.findViewById(R.id.tv_applied_time);
        rootView = itemView.findViewById(R.id.ll_item_root);
        clickListener = new AppliedJobClickListener(adapter);
        itemView.setOnClickListener(new AppliedJobItemClickListener(this, adapter));
    }

    public void bind(AppliedJob job, int position) {
        jobTitleTv.setText(job.getJob().getTitle());
        companyNameTv.setText(job.getJob().getCompany().getName());
        clickListener.setPosition(position);
        statusTv.setText(AppliedJobText.getAppliedProgress(job));
        appliedTimeTv.setText(AppliedJobText.formatAppliedTime(job.getAppliedAt()));
        clickListener.setPosition(position);
        this.position = position;
    }
}
