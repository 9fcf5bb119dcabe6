/*
 * Click handler that passes the holder's current post to its action listener as a share click.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final GroupPostListViewHolder holder;

    AvatarClickListener(GroupPostListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.onShareClick(holder.post);
    }
}
