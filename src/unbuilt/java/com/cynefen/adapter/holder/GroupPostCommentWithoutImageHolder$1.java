/*
 * Sends a click on the reply view to the comment presenter's onReplyClick, with the holder's post
 * id and the comment bound at click time.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostCommentWithoutImageHolder$1 implements View.OnClickListener {
    final GroupPostCommentWithoutImageHolder holder;

    GroupPostCommentWithoutImageHolder$1(GroupPostCommentWithoutImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.onReplyClick(holder.postId, holder.comment);
    }
}
