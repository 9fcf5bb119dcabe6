package com.cynefen.mv_.model.dto.connection.conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.annimon.stream.Optional;
import com.cynefen.mv_.model.dto.live.ShareMessage;
import com.cynefen.mv_.model.dto.message.SystemMessage;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * One chat of a conversation, as the server sends it (chatLog/chatLogs) and as ChatDatabase stores
 * it. Its body is one of textMessage, shareMessage, systemMessage, businessRecommend(s), by type;
 * each body is kept in its column as JSON.
 */
@DatabaseTable(tableName = "chat")
public class Chat implements Comparable<Chat> {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField(index = true)
    private String conversationId;
    /** The sender. */
    @DatabaseField
    private String uid;
    @DatabaseField
    private int type;
    @DatabaseField
    private Long createdAt;
    @DatabaseField
    private boolean read;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String textMessageJson;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String shareMessageJson;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String systemMessageJson;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String businessRecommendJson;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String businessRecommendsJson;
    /** The text of a hint chat (type 12). */
    @DatabaseField
    private String hintMessage;
    @DatabaseField
    private String pushTitle;
    @DatabaseField
    private String pushText;

    /** Only on this screen: the chat being sent, and whether it reached the server (a chat from the server has). */
    private boolean sending;
    private boolean sent = true;

    public Chat() {
    }

    /** A chat known only by its id (equal to the chat with that id). */
    public Chat(String id) {
        this.id = id;
    }

    /** A temporary id for a chat shown before the server has answered with its own. */
    public void setTempId() {
        this.id = "temp-" + UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public TextMessage getTextMessage() {
        return textMessageJson == null ? null : JSON.parseObject(textMessageJson, TextMessage.class);
    }

    public void setTextMessage(TextMessage textMessage) {
        this.textMessageJson = textMessage == null ? null : JSON.toJSONString(textMessage);
    }

    public ShareMessage getShareMessage() {
        return shareMessageJson == null ? null : JSON.parseObject(shareMessageJson, ShareMessage.class);
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessageJson = shareMessage == null ? null : JSON.toJSONString(shareMessage);
    }

    public SystemMessage getSystemMessage() {
        return systemMessageJson == null ? null : JSON.parseObject(systemMessageJson, SystemMessage.class);
    }

    public void setSystemMessage(SystemMessage systemMessage) {
        this.systemMessageJson = systemMessage == null ? null : JSON.toJSONString(systemMessage);
    }

    public BusinessRecommend getBusinessRecommend() {
        return businessRecommendJson == null ? null : JSON.parseObject(businessRecommendJson, BusinessRecommend.class);
    }

    public void setBusinessRecommend(BusinessRecommend businessRecommend) {
        this.businessRecommendJson = businessRecommend == null ? null : JSON.toJSONString(businessRecommend);
    }

    public BusinessRecommends getBusinessRecommends() {
        return businessRecommendsJson == null ? null : JSON.parseObject(businessRecommendsJson, BusinessRecommends.class);
    }

    public void setBusinessRecommends(BusinessRecommends businessRecommends) {
        this.businessRecommendsJson = businessRecommends == null ? null : JSON.toJSONString(businessRecommends);
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    /** The text shown for this chat in lists: the text message's, else the system message's comment. */
    @JSONField(serialize = false)
    public Optional<String> getMessage() {
        TextMessage textMessage = getTextMessage();
        if (textMessage != null) {
            return Optional.ofNullable(textMessage.getContent());
        }
        SystemMessage systemMessage = getSystemMessage();
        if (systemMessage != null && systemMessage.getContent() != null) {
            return Optional.ofNullable(systemMessage.getContent().getComment());
        }
        return Optional.empty();
    }

    /** A shared item's summary in the conversation list: "name: title". */
    public String getShareSummary(String displayName) {
        ShareMessage shareMessage = getShareMessage();
        return displayName + ": " + (shareMessage == null ? "" : shareMessage.getTitle());
    }

    /** Oldest first. */
    @Override
    public int compareTo(Chat chat) {
        return this.getCreatedAt().compareTo(chat.getCreatedAt());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chat && id != null && id.equals(((Chat) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
