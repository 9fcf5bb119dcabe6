/*
 * Click handler that reports a position and a job id, which must be set beforehand through the
 * setters; until then they are 0 and null. Clicks are dropped while the adapter has no listener.
 */
package com.cynefen.adapter.job;

import android.view.View;

class FavoriteJobClickListener implements View.OnClickListener {
    private int position;

    private String jobId;

    final FavoriteJobAdapter adapter;

    FavoriteJobClickListener(FavoriteJobAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onFavoriteJobClick(position, jobId);
        }
    }
}
