package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.career.Career;

/**
 * One event of the incoming friendships list. type says which part is set: "request" (someone asks
 * to become friends), "change" (a friend asks to change the relation) or "recommend" (someone the
 * user may know).
 */
public class IncomingFriendship {
    private String type;
    private boolean read;
    private FriendRequest request;
    private FriendRequest changeRelationRequest;
    private Recommend recommend;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public FriendRequest getRequest() {
        return request;
    }

    public void setRequest(FriendRequest request) {
        this.request = request;
    }

    public FriendRequest getChangeRelationRequest() {
        return changeRelationRequest;
    }

    public void setChangeRelationRequest(FriendRequest changeRelationRequest) {
        this.changeRelationRequest = changeRelationRequest;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

    /** A person recommended to the user, with the reason. */
    public static class Recommend {
        private String id;
        private String uid;
        private Career career;
        private String reason;
        private boolean applied;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isApplied() {
            return applied;
        }

        public void setApplied(boolean applied) {
            this.applied = applied;
        }
    }
}
