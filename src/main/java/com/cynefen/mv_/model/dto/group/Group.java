package com.cynefen.mv_.model.dto.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynefen.mv_.model.dto.api.BaseValue;

/**
 * A group as the server sends it (also the answer of the group info request). category is not
 * sent inside a group: GroupFlattener sets it from the GroupWithCategory the group came in.
 */
public class Group extends BaseValue implements Parcelable {

    private String id;
    private String name;
    private String logo;
    private boolean joined;
    private int topicCount;
    private int memberCount;
    private int commentCount;
    private Long createdAt;
    private GroupCategory category;

    public Group() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public GroupCategory getCategory() {
        return category;
    }

    public void setCategory(GroupCategory category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeByte(joined ? (byte) 1 : (byte) 0);
        dest.writeInt(this.topicCount);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.commentCount);
        dest.writeValue(this.createdAt);
        dest.writeByte(category != null ? (byte) 1 : (byte) 0);
        if (category != null) {
            dest.writeString(category.getId());
            dest.writeString(category.getName());
        }
    }

    protected Group(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.joined = in.readByte() != 0;
        this.topicCount = in.readInt();
        this.memberCount = in.readInt();
        this.commentCount = in.readInt();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        if (in.readByte() != 0) {
            this.category = new GroupCategory();
            this.category.setId(in.readString());
            this.category.setName(in.readString());
        }
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
