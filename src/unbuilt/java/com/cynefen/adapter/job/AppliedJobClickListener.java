/*
 * Reports a click as the job id at the stored position, looked up in the adapter's current list
 * when the click happens. With no listener set, the click is dropped.
 */
package com.cynefen.adapter.job;

import android.view.View;

class AppliedJobClickListener implements View.OnClickListener {

    final AppliedJobAdapter adapter;

    private int position;

    AppliedJobClickListener(AppliedJobAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onJobClick(adapter.jobs.get(position).getJob().getId());
        }
    }
}
