/*
 * Shows a comment's like count and like icon, and routes like and comment taps to a
 * CommentActionCallback. bindData stores the comment in a field that the package-level click
 * listeners read at tap time, so they always act on the last bound comment.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.group.share.CountFormatter;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostData;

public class CommentActionViewHolder extends GroupPostDataViewHolder {

    private TextView likeView;
    private TextView commentView;

    GroupPostComment comment;
    CommentActionCallback listener;

    public CommentActionViewHolder(View itemView, CommentActionCallback callback) {
        super(itemView);
        this.listener = callback;
        likeView = (TextView) itemView.findViewById(R.id.tv_like);
        commentView = (TextView) itemView.findViewById(R.id.tv_comment);
    }


    @Override
    public void recycle() {

    }

    @Override
    public void bindData(GroupPostData data) {
        comment = (GroupPostComment) data;
        likeView.setText(CountFormatter.formatCountCompact(comment.getLikeCount()));
        // The icon follows the liked flag, and CountFormatter compacts the count text.
        if (comment.isLiked()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_like, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }
        // New listeners are made on each bind. They hold the holder, not the comment, so a
        // recycled holder reports its current comment.
        likeView.setOnClickListener(new LikeClickListener(this));
        commentView.setOnClickListener(new CommentClickListener(this));
    }


}
