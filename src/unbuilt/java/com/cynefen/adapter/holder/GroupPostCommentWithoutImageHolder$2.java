/*
 * Sends a click on the like view to the presenter's onAuthorClick, passing only the id of the
 * comment bound at the moment of the click.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostCommentWithoutImageHolder$2 implements View.OnClickListener {
    final GroupPostCommentWithoutImageHolder holder;

    GroupPostCommentWithoutImageHolder$2(GroupPostCommentWithoutImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.onAuthorClick(holder.comment.getId());
    }
}
