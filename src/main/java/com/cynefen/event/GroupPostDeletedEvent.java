/*
 * Holds a single post id string set once in the constructor; getPostId returns it.
 */
package com.cynefen.event;

/**
 * 响应圈组删除帖子对应的Event
 */
public class GroupPostDeletedEvent {

    private String postId;

    public GroupPostDeletedEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

}
