package com.cynefen.mv_.model.dto.connection.conversation;

import java.io.Serializable;

/**
 * The body of a text chat (type 10): its text in content.
 */
public class TextMessage implements Serializable {
    private String content;

    public TextMessage() {
    }

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
