package com.cynefen.mv_.model.dto.api;

/**
 * The common base of the values that come by push (PushMessageVO and the live comment values it
 * carries): the push envelope (whether to raise a notification, its title and text); fastjson fills
 * the subclasses' own fields.
 */
public class BasePushValue {

    private boolean showNotification;
    private String pushTitle;
    private String pushText;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }
}
