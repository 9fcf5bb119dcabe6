package com.cynefen.dto;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A followed person: the profile (stored on its own) and the time of the follow, listed newest first.
 */
@DatabaseTable
public class MyFollow {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true)
    private SocialProfile profile;

    @DatabaseField
    private long updateAt;

    @DatabaseField
    private int fansCount;

    @DatabaseField
    private int followedCount;

    @DatabaseField
    private int postCount;

    @DatabaseField
    private boolean follow;

    public SocialProfile getProfile() {
        return profile;
    }

    public void setProfile(SocialProfile profile) {
        this.profile = profile;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}
