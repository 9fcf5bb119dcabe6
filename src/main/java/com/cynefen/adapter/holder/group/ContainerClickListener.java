/*
 * Click handler for a post row's container. It opens the holder's current post, read at click
 * time, through its action listener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {

    final GroupPostListViewHolder holder;

    ContainerClickListener(GroupPostListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.onPostClick(holder.post);
    }
}
