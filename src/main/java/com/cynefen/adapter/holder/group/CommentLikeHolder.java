/*
 * Binds the like and reply controls of a comment row. A like tap first changes the comment
 * locally, moving the count by one and flipping the liked flag, and then reports the comment id
 * with its new state to the listener. A reply tap passes the comment itself to the listener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostData;

public class CommentLikeHolder extends GroupPostViewHolder {

    public interface OnCommentActionListener {
        /**
         * like is the state after the tap: true means the comment has just become liked.
         */
        void onLikeClick(String objectId, boolean like);

        void onCommentClick(GroupPostComment comment);
    }

    private OnCommentActionListener listener;
    private GroupPostComment comment;

    private TextView likeView;
    private TextView replyView;

    public CommentLikeHolder(View itemView, OnCommentActionListener listener) {
        super(itemView);

        this.listener = listener;

        likeView = (TextView) itemView.findViewById(R.id.tv_like);
        replyView = (TextView) itemView.findViewById(R.id.tv_comment);

    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData dataEntity) {
        comment = (GroupPostComment) dataEntity;

        likeView.setText(CountFormatter.formatCountShort(comment.getLikeCount()));
        if (comment.isLiked()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_like, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }

        // Listeners are set again on every bind and read the comment field, so they act on the
        // comment bound last.
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!comment.isLiked()) {
                    comment.setLikeCount(comment.getLikeCount() + 1);
                } else {
                    comment.setLikeCount(comment.getLikeCount() - 1);
                }
                // Example: count 7 and not liked becomes 8 and liked, then onLikeClick(id, true);
                // a second tap returns it to 7 and sends false.
                comment.setLiked(!comment.isLiked());
                listener.onLikeClick(comment.getId(), comment.isLiked());
            }
        });
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommentClick(comment);
            }
        });
    }

}
