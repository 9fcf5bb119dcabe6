package com.cynefen.event;

/**
 * The comments of a scene changed: its id and its comment count now.
 */
public class CommentChangedEvent {
    private final String scenePid;
    private final int commentCount;

    public CommentChangedEvent(String scenePid, int commentCount) {
        this.scenePid = scenePid;
        this.commentCount = commentCount;
    }

    public String getScenePid() {
        return scenePid;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
