package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.career.Career;

/**
 * A person near the user (nearby people): who, how far in metres, and whether already a friend.
 */
public class People {
    private String uid;
    private Career career;
    private int distance;
    private boolean friend;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
