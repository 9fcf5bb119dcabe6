/*
 * Dialog button handler bound to one GroupPostComment, captured when the dialog is built. It asks
 * the activity's presenter to delete that comment and does not dismiss the dialog itself.
 */
package com.cynefen.ui.activity.group;

import android.content.DialogInterface;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

class DeleteCommentClickListener implements DialogInterface.OnClickListener {

    final GroupPostActivity activity;

    final GroupPostComment comment;

    DeleteCommentClickListener(GroupPostActivity groupPostActivity, GroupPostComment groupPostComment) {
        activity = groupPostActivity;
        comment = groupPostComment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.deleteComment(comment);
    }
}
