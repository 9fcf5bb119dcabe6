package com.cynefen.event;

/**
 * A relation change request was agreed to: the request's id and the uid of the user who sent it.
 */
public class RelationChangeAgreeEvent {
    private String requestId;
    private String uid;

    public RelationChangeAgreeEvent(String requestId, String uid) {
        this.requestId = requestId;
        this.uid = uid;
    }

    public String getRequestId() {
        return requestId;
    }
}
