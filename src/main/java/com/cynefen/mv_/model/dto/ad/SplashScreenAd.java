package com.cynefen.mv_.model.dto.ad;

/**
 * The splash screen ad the server answers with ("ad": id, image, url, expireDate in epoch
 * milliseconds); service/AdService saves it and caches its image.
 */
public class SplashScreenAd {

    private String id;
    private String image;
    private String url;
    private long expireDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }
}
