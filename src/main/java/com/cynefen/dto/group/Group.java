package com.cynefen.dto.group;

import com.cynefen.mv_.model.dto.SocialProfile;

import java.util.List;

/**
 * The older version's group, as helper/job/JobJSONHelper.parseGroup reads it from the server
 * (id from "gid", the counts as longs, the managers' profiles).
 */
public class Group {
    private String id;
    private String logo;
    private String slogan;
    private String name;
    private long memberCount;
    private long topicCount;
    private long commentCount;
    private boolean joined;
    private List<SocialProfile> managers;
    private long createdAt;

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public void setTopicCount(long topicCount) {
        this.topicCount = topicCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setManagers(List<SocialProfile> managers) {
        this.managers = managers;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
