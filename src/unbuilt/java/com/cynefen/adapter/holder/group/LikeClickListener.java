/*
 * Toggles the bound comment's like state locally, then tells the callback.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

    final CommentActionViewHolder holder;

    LikeClickListener(CommentActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The count moves with the flag. A comment with 5 likes that is not liked becomes liked
        // with 6; a liked one with 6 becomes unliked with 5.
        if (!holder.comment.isLiked()) {
            holder.comment.setLikeCount(holder.comment.getLikeCount() + 1);
        } else {
            holder.comment.setLikeCount(holder.comment.getLikeCount() - 1);
        }

        // The flag flips after the count changes, so the callback receives the new state. The row
        // is redrawn only on a later bindData.
        holder.comment.setLiked(!holder.comment.isLiked());
        holder.listener.onLikeChanged(holder.comment.getId(), holder.comment.isLiked());
    }
}
