/*
 * Bean for fastjson binding that holds an int type, a uid, a sender target in from, and three
 * payloads: a Chat, a SystemMessage and a live Comment. The constants name three type values, but
 * nothing in this class reads type, links it to a payload field or checks that it matches one of
 * them.
 */
package com.cynefen.mv_.model.dto.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.mv_.model.dto.api.BasePushValue;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation$Target;
import com.cynefen.mv_.model.dto.live.Comment;

public class PushMessageVO extends BasePushValue {

    /**
     * Candidate values for type; they are not enforced by the setter.
     */
    public static final int PUSH_TYPE_CHAT = 1;
    public static final int PUSH_TYPE_NOTIFICATION = 2;
    public static final int PUSH_TYPE_LIVE_NEW_COMMENT = 3;

    /**
     * Defaults to 0 when the key is missing, which equals none of the three constants.
     */
    private int type;
    private String uid;
    private Conversation$Target from;
    private Chat message;
    /**
     * The JSON key content binds to systemMessage, so a payload's content object fills this field.
     */
    @JSONField(name = "content")
    private SystemMessage systemMessage;
    /**
     * The given name matches the field name, so the key is liveComment either way.
     */
    @JSONField(name = "liveComment")
    private Comment liveComment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Conversation$Target getFrom() {
        return from;
    }

    public void setFrom(Conversation$Target from) {
        this.from = from;
    }

    public Chat getMessage() {
        return message;
    }

    public void setMessage(Chat message) {
        this.message = message;
    }

    public SystemMessage getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessage systemMessage) {
        this.systemMessage = systemMessage;
    }

    public Comment getLiveComment() {
        return liveComment;
    }

    public void setLiveComment(Comment liveComment) {
        this.liveComment = liveComment;
    }
}
