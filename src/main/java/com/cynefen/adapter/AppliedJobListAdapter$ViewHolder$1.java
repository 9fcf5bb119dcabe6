package com.cynefen.adapter;

import android.view.View;

/**
 * Installed on the whole row. It forwards to the holder's OnItemClick, which carries the position
 * set in bind.
 */
class AppliedJobListAdapter$ViewHolder$1 implements View.OnClickListener {
    final AppliedJobListAdapter$ViewHolder holder;
    final AppliedJobListAdapter adapter;

    AppliedJobListAdapter$ViewHolder$1(AppliedJobListAdapter$ViewHolder viewholder, AppliedJobListAdapter appliedjoblistadapter) {
        holder = viewholder;
        adapter = appliedjoblistadapter;
    }

    @Override
    public void onClick(View v) {
        // The holder assigns itemClickListener before installing this listener, so it is set here.
        holder.itemClickListener.onClick(v);
    }
}
