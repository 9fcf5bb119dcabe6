/*
 * Applies the same long-press rule to the digest text view, so a long press there on the current
 * user's own comment also reaches showComment.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostCommentWithoutImageHolder$4 implements View.OnLongClickListener {
    final GroupPostCommentWithoutImageHolder holder;

    GroupPostCommentWithoutImageHolder$4(GroupPostCommentWithoutImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled;
        // Requires a non-null commenter with a non-null uid; currentUid itself may be null,
        // because equals accepts null.
        String authorUid = holder.comment.getCommenter().getUid();
        if (authorUid.equals(holder.currentUid)) {
            holder.postView.showComment(holder.comment);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
