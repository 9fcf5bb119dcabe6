/*
 * Row click handler that forwards the bound item and its layout position to the adapter's
 * presenter.
 */
package com.cynefen.adapter.group;

import android.text.TextUtils;
import android.view.View;

class GroupBeAtItemClickListener implements View.OnClickListener {
    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;
    GroupBeAtItemClickListener(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only rows whose post has a non-empty pid are forwarded; other rows do nothing on click.
        if(!TextUtils.isEmpty(holder.adapter.items.get(holder.getLayoutPosition()).getPost().getPid())){
            holder.adapter.presenter.onItemClick(holder.adapter.items.get(holder.getLayoutPosition()),holder.getLayoutPosition());
        }
    }
}
