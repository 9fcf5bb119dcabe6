/*
 * Long-click handler for a post row. If a long-click listener is set, it receives the post and the
 * holder's layout position.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class ContainerLongClickListener implements View.OnLongClickListener {


    final GroupPostListViewHolder holder;

    ContainerLongClickListener(GroupPostListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.longClickListener != null) {
            holder.longClickListener.updatePost(holder.post, holder.getLayoutPosition());
        }
        // Returning true consumes the long press even with no listener set.
        return true;
    }
}
