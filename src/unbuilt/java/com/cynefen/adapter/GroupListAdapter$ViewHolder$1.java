/*
 * Row click listener for GroupListAdapter; it passes the position that onBindViewHolder stored in
 * the holder to the adapter's presenter.
 */
package com.cynefen.adapter;

import android.view.View;

class GroupListAdapter$ViewHolder$1 implements View.OnClickListener {

    final GroupListAdapter$ViewHolder holder;
    final GroupListAdapter adapter;

    GroupListAdapter$ViewHolder$1(GroupListAdapter$ViewHolder viewHolder, GroupListAdapter groupListAdapter) {
        holder = viewHolder;
        adapter = groupListAdapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.presenter.onItemClick(holder.position);
    }
}
