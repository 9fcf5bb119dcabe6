/*
 * A conversation summary whose natural order is by last chat time, newest first.
 */
package com.cynefen.dto;

public class Conversation implements Comparable {

    private int id;
    private Long lastChatAt;
    private ChatMessage latestChatMessage;
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public Long getLastChatAt() {
        return lastChatAt;
    }
    public void setLastChatAt(Long lastChatAt) {
        this.lastChatAt = lastChatAt;
    }
    public ChatMessage getLatestChatMessage() {
        return latestChatMessage;
    }
    public void setLatestChatMessage(ChatMessage latestChatMessage) {
        this.latestChatMessage = latestChatMessage;
    }

    /**
     * Compares the argument's lastChatAt against this one's, which reverses the natural order; for
     * example, times 100 and 200 sort as 200, 100. lastChatAt must be set on both objects, or the
     * call throws.
     */
    @Override
    public int compareTo(Object o) {
        return ((Conversation)o).getLastChatAt().compareTo(this.getLastChatAt());
    }
}
