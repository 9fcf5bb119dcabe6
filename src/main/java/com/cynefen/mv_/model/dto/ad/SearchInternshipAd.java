/*
 * Holds one banner path and one url, each null until its setter runs, together with the result
 * code and failure causes that BaseValue supplies to every response.
 */
package com.cynefen.mv_.model.dto.ad;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class SearchInternshipAd extends BaseValue {
    private String bannerPath;
    private String url;

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
