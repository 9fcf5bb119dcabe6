package com.cynefen.event;

/**
 * A friend request (with its tags) was agreed to: the request's id and the uid of the user who sent it.
 */
public class TagAgreeEvent {
    private String requestId;
    private String uid;

    public TagAgreeEvent(String requestId, String uid) {
        this.requestId = requestId;
        this.uid = uid;
    }

    public String getRequestId() {
        return requestId;
    }
}
