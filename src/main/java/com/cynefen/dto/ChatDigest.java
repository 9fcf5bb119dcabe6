/*
 * A public-field summary of one chat: its last message and time, name, portrait and status flags.
 */
package com.cynefen.dto;

class ChatDigest {

    public String id; // ID

    public long lastChat_At; // 最后聊天时间, timestamp
    public Chat lastChat;

    public String name;
    public String portraitSmall;

    public boolean hasUnread;
    public boolean online;
}
