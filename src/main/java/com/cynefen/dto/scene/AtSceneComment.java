package com.cynefen.dto.scene;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A comment on a scene post (pid), keyed by cid, listed newest first; the poster's profile is
 * stored in its own table.
 */
@DatabaseTable
public class AtSceneComment {

    @DatabaseField(id = true)
    private String cid;

    @DatabaseField
    private String pid;

    @DatabaseField
    private long createdAt;

    @DatabaseField(foreign = true)
    private SocialProfile poster;

    @DatabaseField
    private String content;

    public String getCid() {
        return cid;
    }

    public SocialProfile getPoster() {
        return poster;
    }

    public void setPoster(SocialProfile poster) {
        this.poster = poster;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
