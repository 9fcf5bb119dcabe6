package com.cynefen.mv_.model.dto.update;

/**
 * The newest release the update check answers with (UpdateInfoApiVO.update); fastjson fills it.
 */
public class UpdateInfo {

    private String versionCode;
    private String description;
    private String absoluteUrl;
    private boolean allowAppUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }

    public boolean isAllowAppUpdate() {
        return allowAppUpdate;
    }

    public void setAllowAppUpdate(boolean allowAppUpdate) {
        this.allowAppUpdate = allowAppUpdate;
    }
}
