/*
 * Opens JobActivity for a tapped applied job, passing the job id as an intent extra, then makes
 * the fragment's presenter show its empty state and redraws the list.
 */
package com.cynefen.ui.fragment.job.apply;

import android.content.Intent;

import com.cynefen.adapter.job.AppliedJobListener;
import com.cynefen.ui.activity.job.JobActivity;

class AppliedJobClickListener implements AppliedJobListener {

    final AppliedJobFragment fragment;

    AppliedJobClickListener(AppliedJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJobClick(String jobid) {
        Intent intent = new Intent(fragment.getActivity(), JobActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", jobid);
        fragment.startActivity(intent);
        // These two calls run right after startActivity, which returns without waiting for
        // JobActivity to finish.
        fragment.presenter.showEmpty();
        fragment.refresh();
    }
}
