/*
 * Click handler that passes the holder's currently bound comment to the holder's callback as a
 * comment tap.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final CommentActionViewHolder holder;

    CommentClickListener(CommentActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onCommentClick(holder.comment);
    }
}
