package com.cynefen.dto;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact: the last chat with them and their profile (both stored in their own tables),
 * listed by lastChatAt, newest first.
 */
@DatabaseTable
public class Contact {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(foreign = true)
    private Chat lastChat;

    @DatabaseField(foreign = true)
    private SocialProfile socialProfile;

    @DatabaseField
    private long lastChatAt;

    @DatabaseField
    private boolean online;

    @DatabaseField
    private String name;

    @DatabaseField
    private boolean hasUnread;

    @DatabaseField
    private int type;

    public String getId() {
        return id;
    }

    public Chat getLastChat() {
        return lastChat;
    }

    public SocialProfile getSocialProfile() {
        return socialProfile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setLastChatAt(long lastChatAt) {
        this.lastChatAt = lastChatAt;
    }

    public long getLastChatAt() {
        return lastChatAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    public void setLastChat(Chat lastChat) {
        this.lastChat = lastChat;
    }

    public void setSocialProfile(SocialProfile socialProfile) {
        this.socialProfile = socialProfile;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public boolean hasUnread() {
        return hasUnread;
    }
}
