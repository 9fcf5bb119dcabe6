/*
 * Opens one job from a list: each instance keeps the Job it was built for and, on click, hands
 * that job's id to the activity's presenter.
 */
package com.cynefen.ui.activity.job;

import android.view.View;

import com.cynefen.mv_.model.dto.job.Job;

class JobItemClickListener implements View.OnClickListener {

    final JobActivity activity;
    final Job job;

    JobItemClickListener(JobActivity activity, Job job) {
        this.activity = activity;
        this.job = job;
    }


    @Override
    public void onClick(View v) {
        activity.presenter.onJobClick(job.getId());
    }
}
