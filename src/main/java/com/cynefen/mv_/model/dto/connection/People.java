package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.career.Career;

/**
 * A person near the user (nearby people): who, how far in metres, and whether already a friend;
 * also a career search result (id, connection, updatedAt, the paging boundary).
 */
public class People {
    private String uid;
    private Career career;
    private int distance;
    private boolean friend;
    private Connection connection;
    private String id;
    private long updatedAt;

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

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
