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

    @DatabaseField
    private String subject;

    @DatabaseField
    private String content;

    @DatabaseField
    private String addressName;

    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    @DatabaseField
    private String cityCode;

    @DatabaseField
    private long createdAt;

    @DatabaseField
    private int commentCount;

    @DatabaseField
    private int likeCount;

    @DatabaseField
    private boolean liked;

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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }
}
