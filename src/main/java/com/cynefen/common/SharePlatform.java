/*
 * Lists the social platforms offered for sharing or account linking, each pairing a platform name
 * with an icon and a label resource. getShareKey turns the name into a short share key. BAIDU uses
 * a literal name rather than a share SDK constant.
 */
package com.cynefen.common;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.cynefen.R;

public enum SharePlatform {
    RENREN(Renren.NAME, R.drawable.ic_renren, R.string.text_renren_acount), QZONE(QZone.NAME, R.drawable.ic_qq, R.string.text_qq_acount), WECHAT(Wechat.NAME, R.drawable.ic_wechat, R.string.text_wechat_acount), TENCENT_WEIBO(TencentWeibo.NAME, R.drawable.ic_tweibo, R.string.text_tencent_weibo_acount), SINA_WEIBO(SinaWeibo.NAME, R.drawable.ic_weibo, R.string.text_sina_weibo_acount), BAIDU("baidu", R.drawable.ic_baidu_64dp, R.string.text_baidu_acount);

    private String name;
    private int iconRes;
    private int labelRes;

    SharePlatform(String name, int iconRes, int labelRes) {
        this.name = name;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }


    public String getName() {
        return name;
    }

    /**
     * Compares the name against each SDK NAME constant in turn, and the first match wins. For
     * example, QZONE's name equals QZone.NAME and yields "qq", while BAIDU returns its own name,
     * "baidu". Null is returned only for a name that matches none of the six branches.
     */
    public String getShareKey() {
        return name.equals(QZone.NAME)
                ? "qq" : name.equals(TencentWeibo.NAME)
                ? "qqt" : name.equals(Renren.NAME)
                ? "renren" : name.equals(Wechat.NAME)
                ? "weixin" : name.equals(SinaWeibo.NAME)
                ? "weibo" : name.equals(BAIDU.getName())
                ? BAIDU.getName() : null;
    }

    public int getLabelRes() {

        return labelRes;
    }
}
