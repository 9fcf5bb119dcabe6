/*
 * Opens JobActivity for a tapped favorite job, with its id as an intent extra; the position
 * argument is not used, and unlike the applied-jobs click nothing is refreshed afterwards.
 */
package com.cynefen.ui.fragment.job.apply;

import android.content.Intent;

import com.cynefen.adapter.job.FavoriteJobListener;
import com.cynefen.ui.activity.job.JobActivity;

class FavoriteJobClickListener implements FavoriteJobListener {

    final FavoriteJobFragment fragment;

    FavoriteJobClickListener(FavoriteJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFavoriteJobClick(int position, String jobid) {
        Intent intent = new Intent(fragment.getActivity(), JobActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", jobid);
        fragment.startActivity(intent);
    }
}
