package com.cynefen.event;

/**
 * A scene was liked or unliked on the server, or the request failed: the scene id, the state ("likeSenceSuccess", "cancellikeSenceSuccess", "likeSenceFailure", "cancelLikeSenceFailure") and the like count the server returned (0 on failure).
 */
public class LikeSenceEvent {
    private final String scenePid;
    private final String state;
    private final int likeCount;

    public LikeSenceEvent(String scenePid, String state, int likeCount) {
        this.scenePid = scenePid;
        this.state = state;
        this.likeCount = likeCount;
    }

    public String getScenePid() {
        return scenePid;
    }

    public String getState() {
        return state;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
