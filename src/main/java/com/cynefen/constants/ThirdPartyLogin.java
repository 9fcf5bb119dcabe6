/*
 * Lists the third-party login platforms, each pairing the NAME constant of the matching ShareSDK
 * platform class with an icon drawable and a label string. Only that platform name has a getter;
 * the icon and label ids are stored but not exposed.
 */
package com.cynefen.constants;

import com.cynefen.R;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方登陆方式
 */
public enum ThirdPartyLogin {
    RENREN(Renren.NAME,R.drawable.renren, R.string.renren),
    QZONE(QZone.NAME,R.drawable.qzone,R.string.qzone),
    WECHAT(Wechat.NAME,R.drawable.wechat,R.string.wechat),
    TENCENT_WEIBO(TencentWeibo.NAME,R.drawable.tencent_weibo,R.string.tencent_weibo),
    SINA_WEIBO(SinaWeibo.NAME,R.drawable.sina_weibo,R.string.sina_weibo);
    /**
     * Set from the platform class's NAME constant, e.g. Renren.NAME for RENREN.
     */
    private String appKey;
    private int iconRes;
    private int labelRes;

    public String getAppKey() {
        return appKey;
    }

    ThirdPartyLogin(String appKey, int iconRes, int labelRes) {
        this.appKey = appKey;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
