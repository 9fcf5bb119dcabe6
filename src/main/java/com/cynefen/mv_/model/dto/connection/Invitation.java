/*
 * Holds three channel objects, typed Wechat, QQ and Sms, each of which may be null, with plain
 * getters and setters and no logic.
 */
package com.cynefen.mv_.model.dto.connection;

/**
 * @className: com.cynefen.mv_.model.dto.connection.Invitation
 * 邀请注册数据
 */
public class Invitation {

    private Wechat wechat;
    private QQ qq;
    private Sms sms;

    public Wechat getWechat() {
        return wechat;
    }

    public void setWechat(Wechat wechat) {
        this.wechat = wechat;
    }

    public QQ getQq() {
        return qq;
    }

    public void setQq(QQ qq) {
        this.qq = qq;
    }

    public Sms getSms() {
        return sms;
    }

    public void setSms(Sms sms) {
        this.sms = sms;
    }
}
