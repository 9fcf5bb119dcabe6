/*
 * Click handler that passes the holder's current post to its action listener as a like click.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

    final GroupPostListViewHolder holder;

    GroupClickListener(GroupPostListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.onLikeClick(holder.post);
    }
}
