/*
 * Carries one post id string, fixed by the constructor and read through getPostId.
 */
package com.cynefen.event;

/**
 * 响应圈组评论对应的Event
 */
public class GroupPostCommentedEvent {

    private String postId;

    public GroupPostCommentedEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

}
