/*
 * Stores a chat message through OrmLite in the contact_chat table, keyed by a String id and linked
 * to a contact through contactId. isRead is stored, but isSending and isSendFailed live only in
 * memory, so they are false again on every object loaded from the table. compareTo orders messages
 * by createAt, so sorting a list puts the oldest first.
 */
package com.cynefen.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "contact_chat")
public class Chat implements Serializable, Comparable<Chat> {

    /**
     * The id is set by the caller, not generated; id = true already makes it the primary key.
     */
    @DatabaseField(id = true, unique =true)
    private String id;
    
    @DatabaseField
    private String senderId;
    
    @DatabaseField
    private Integer maker;
    
    @DatabaseField
    private Long createAt; // create timestamp
    
    @DatabaseField
    private String makerArgs;
    @DatabaseField
    private String contactId;
    @DatabaseField
    private boolean isRead = false;
    
    /**
     * This flag and isSendFailed are not columns, so a message read from the database always
     * starts with both false.
     */
    private boolean isSending = false;
    private boolean isSendFailed = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Integer getMaker() {
        return maker;
    }

    public void setMaker(Integer maker) {
        this.maker = maker;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public String getMakerArgs() {
        return makerArgs;
    }

    public void setMakerArgs(String makerArgs) {
        this.makerArgs = makerArgs;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Sorts in ascending createAt order; for example, times 100 and 200 sort as 100, 200. Both
     * chats must have createAt set, because a null on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Chat chat) {
        return this.getCreateAt().compareTo(chat.getCreateAt());
    }

    public boolean isSending() {
        return isSending;
    }

    public void setSending(boolean isSending) {
        this.isSending = isSending;
    }

    public boolean isSendFailed() {
        return isSendFailed;
    }

    public void setSendFailed(boolean isSendFailed) {
        this.isSendFailed = isSendFailed;
    }


}
