package com.cynefen.event;

import com.cynefen.dto.MyFollow;

/**
 * Following someone (or stopping) succeeded or failed on the server: their uid, the type ("followSuccess", "cancelFollowSuccess", "followFailure", "cancelFollowFailure") and, from the fans/follows lists, the row it concerns (null otherwise).
 */
public class FollowResultEvent {
    private final String uid;
    private final String type;
    private final MyFollow myFollow;

    public FollowResultEvent(String uid, String type) {
        this(uid, type, null);
    }

    public FollowResultEvent(String uid, String type, MyFollow myFollow) {
        this.uid = uid;
        this.type = type;
        this.myFollow = myFollow;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public MyFollow getMyFollow() {
        return myFollow;
    }
}
