/*
 * Callback for comment rows: a comment was tapped, or its like state flipped.
 */
package com.cynefen.adapter.holder.group;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

public interface CommentActionCallback {

    void onCommentClick(GroupPostComment comment);

    void onLikeChanged(String commentId, boolean like);

}
