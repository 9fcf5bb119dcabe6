package com.cynefen.mv_.model.dto.group;

import com.cynefen.data.common.Image;

/**
 * A handpicked post: the editors' subject, description and picture, with the post and its group.
 * createdAt and id make the paging cursor.
 */
public class GroupHandpick {

    private String id;
    private Long createdAt;
    private String subject;
    private String description;
    private Image image;
    private Group group;
    private GroupPost post;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public GroupPost getPost() {
        return post;
    }

    public void setPost(GroupPost post) {
        this.post = post;
    }
}
