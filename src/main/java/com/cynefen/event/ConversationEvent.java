/*
 * Holds either a conversation or a text with a flag, depending on which constructor is used; the
 * fields of the other form stay null or false.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.connection.conversation.Conversation;

public class ConversationEvent {
    public Conversation conversation;

    public String text;
    public boolean flag;

    public ConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public ConversationEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
