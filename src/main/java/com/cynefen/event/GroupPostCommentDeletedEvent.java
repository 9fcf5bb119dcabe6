/*
 * Carries one comment id string, fixed by the constructor and exposed only through getCommentId,
 * with no setter.
 */
package com.cynefen.event;

/**
 * 响应圈组删除评论对应的Event
 */
public class GroupPostCommentDeletedEvent {

    private String commentId;

    public GroupPostCommentDeletedEvent(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

}
