/*
 * Click listener for a whole comment row: it sends the comment at the holder's current layout
 * position, and that position itself, to the adapter's presenter.
 */
package com.cynefen.adapter;

import android.view.View;

class GroupBeAtAdapter$ViewHolder$1 implements View.OnClickListener {

    final GroupBeAtAdapter$ViewHolder holder;
    final GroupBeAtAdapter adapter;

    GroupBeAtAdapter$ViewHolder$1(GroupBeAtAdapter$ViewHolder holder, GroupBeAtAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.presenter.onCommentClick(holder.adapter.comments.get(holder.getPosition()), holder.getPosition());
    }
}
