/*
 * Handles a long press on the whole comment row. Only when the bound comment's commenter uid
 * equals the uid read when the holder was built does it call showComment and consume the event.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostCommentWithoutImageHolder$3 implements View.OnLongClickListener {
    final GroupPostCommentWithoutImageHolder holder;

    GroupPostCommentWithoutImageHolder$3(GroupPostCommentWithoutImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        String authorUid;
        authorUid = holder.comment.getCommenter().getUid();
        // Returning false for other users' comments leaves the long press unconsumed, so other
        // handlers may still react to it.
        if (authorUid.equals(holder.currentUid)) {
            holder.postView.showComment(holder.comment);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
