package com.cynefen.mv_.model.dto.connection;

/**
 * An evaluation a friend wrote about a user: who wrote it (from), its text and when. Its createdAt
 * and id are the cursor of the next page.
 */
public class FriendsEvaluations {
    private String id;
    private String content;
    private Long createdAt;
    private Friend from;
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Friend getFrom() {
        return from;
    }

    public void setFrom(Friend from) {
        this.from = from;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
