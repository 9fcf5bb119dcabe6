/*
 * Row click handler: it first passes the click to the holder's AppliedJobClickListener, then marks
 * the job at the holder's last bound position as read, which changes its view type on the next
 * rebind.
 */
package com.cynefen.adapter.job;

import android.view.View;

class AppliedJobItemClickListener implements View.OnClickListener {

    final AppliedJobViewHolder viewHolder;

    final AppliedJobAdapter adapter;

    AppliedJobItemClickListener(AppliedJobViewHolder viewHolder, AppliedJobAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        viewHolder.clickListener.onClick(v);
        viewHolder.adapter.jobs.get(viewHolder.position).setReadProgress(true);
    }
}
