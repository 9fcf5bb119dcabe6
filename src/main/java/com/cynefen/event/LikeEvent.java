package com.cynefen.event;

/**
 * A post or comment was liked or unliked on the server: its id (pid) and the action
 * ("likePost", "cancelLikepost", "likeComment", "cancelLikeComment").
 */
public class LikeEvent {
    private final String pid;
    private final String action;

    public LikeEvent(String pid, String action) {
        this.pid = pid;
        this.action = action;
    }

    public String getPid() {
        return pid;
    }

    public String getAction() {
        return action;
    }
}
