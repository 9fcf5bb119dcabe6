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

    public String getId() {
        return id;
    }

    public Chat getLastChat() {
        return lastChat;
    }

    public SocialProfile getSocialProfile() {
        return socialProfile;
    }
}
