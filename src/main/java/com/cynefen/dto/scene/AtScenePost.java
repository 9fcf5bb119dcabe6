package com.cynefen.dto.scene;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A scene post, keyed by pid. The poster's profile and the images are stored in their own tables.
 */
@DatabaseTable
public class AtScenePost {

    @DatabaseField(id = true)
    private String pid;

    @DatabaseField(foreign = true)
    private SocialProfile posterInfo;

    private List<AtScenePostImage> images;

    public String getPid() {
        return pid;
    }

    public SocialProfile getPosterInfo() {
        return posterInfo;
    }

    public void setPosterInfo(SocialProfile posterInfo) {
        this.posterInfo = posterInfo;
    }

    public List<AtScenePostImage> getImages() {
        return images;
    }

    public void setImages(List<AtScenePostImage> images) {
        this.images = images;
    }
}
