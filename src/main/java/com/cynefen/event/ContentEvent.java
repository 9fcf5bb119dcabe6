/*
 * Wraps a text content string set at construction and returned unchanged.
 */
package com.cynefen.event;

/**
 * 文本内容消息
 */
public class ContentEvent {
    private String content;

    public ContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
