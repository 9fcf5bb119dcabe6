package com.cynefen.mv_.model.dto.connection.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.SystemFriend;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;


/**
 * A conversation with one person or company. Its id is the other side's uid; target says who that
 * is (a friend or a company) and lastChat is the latest chat. Stored by ConversationDatabase and
 * handed to ChatActivity as a Parcelable (written as its JSON).
 */
@DatabaseTable(tableName = "conversation")
public class Conversation implements Parcelable, Comparable<Conversation> {

    @DatabaseField(id = true)
    private String id;
    /** The target, kept in its column as JSON. */
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String targetJson;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Chat lastChat;
    @DatabaseField
    private String deletedLastChatId;

    public Conversation() {
    }

    public Conversation(String id) {
        this.id = id;
    }

    public Conversation(Friend friend) {
        this(friend.getUid());
        SimpleProfile profile = new SimpleProfile();
        profile.setUid(friend.getUid());
        Profiles.Segment segment = friend.getCareer().getProfiles().getFirstSegment();
        profile.setName(segment.getName());
        profile.setAvatar(segment.getPhoto());
        Target target = new Target();
        target.setFriend(profile);
        setTarget(target);
    }

    public Conversation(SystemFriend friend) {
        this(friend.getUid());
        SimpleProfile profile = new SimpleProfile();
        profile.setUid(friend.getUid());
        profile.setName(friend.getName());
        profile.setAvatar(friend.getPhoto());
        Target target = new Target();
        target.setFriend(profile);
        setTarget(target);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Target getTarget() {
        return targetJson == null ? null : JSON.parseObject(targetJson, Target.class);
    }

    public void setTarget(Target target) {
        this.targetJson = target == null ? null : JSON.toJSONString(target);
    }

    public Chat getLastChat() {
        return lastChat;
    }

    public void setLastChat(Chat lastChat) {
        this.lastChat = lastChat;
    }

    public String getDeletedLastChatId() {
        return deletedLastChatId;
    }

    public void setDeletedLastChatId(String deletedLastChatId) {
        this.deletedLastChatId = deletedLastChatId;
    }

    /** The profile the conversation is with: the friend's, else the company's. */
    @JSONField(serialize = false)
    private SimpleProfile getProfile() {
        Target target = getTarget();
        if (target == null) {
            return null;
        }
        return target.getFriend() != null ? target.getFriend() : target.getCompany();
    }

    @JSONField(serialize = false)
    public String getName() {
        SimpleProfile profile = getProfile();
        return profile == null ? "" : profile.getName();
    }

    @JSONField(serialize = false)
    public Image getAvatar() {
        SimpleProfile profile = getProfile();
        return profile == null ? null : profile.getAvatar();
    }

    /** The picture shown while the avatar loads or when it fails. */
    @JSONField(serialize = false)
    public int getFailedAvatar() {
        return R.drawable.pic_default_avatar;
    }

    /** Read unless its last chat is an unread one from the other side. */
    @JSONField(serialize = false)
    public boolean isRead() {
        return lastChat == null || lastChat.isRead() || !id.equals(lastChat.getUid());
    }

    /** Latest last chat first. */
    @Override
    public int compareTo(Conversation other) {
        long mine = lastChat == null || lastChat.getCreatedAt() == null ? 0 : lastChat.getCreatedAt();
        long theirs = other.lastChat == null || other.lastChat.getCreatedAt() == null ? 0 : other.lastChat.getCreatedAt();
        return Long.compare(theirs, mine);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Conversation && id != null && id.equals(((Conversation) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), Conversation.class);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /** Who a conversation is with: a friend or a company. */
    public static class Target {
        private SimpleProfile friend;
        private SimpleProfile company;

        public SimpleProfile getFriend() {
            return friend;
        }

        public void setFriend(SimpleProfile friend) {
            this.friend = friend;
        }

        public SimpleProfile getCompany() {
            return company;
        }

        public void setCompany(SimpleProfile company) {
            this.company = company;
        }
    }

    public static class SimpleProfile {
        private String uid;
        private String name;
        private Image avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Image getAvatar() {
            return avatar;
        }

        public void setAvatar(Image avatar) {
            this.avatar = avatar;
        }
    }
}
