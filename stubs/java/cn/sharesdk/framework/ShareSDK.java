// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served): a sign-in and sharing
// service. It hands out the platform object for a platform name; the platforms answer their
// listeners themselves (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Needs initSDK first. Gives null for a name that is no platform. */
    public static Platform getPlatform(String name) {
        return create(appContext, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (appContext == null) {
            initSDK(context);
        }
        return create(appContext, name);
    }

    private static Platform create(Context context, String name) {
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
        if (WechatFavorite.NAME.equals(name)) return new WechatFavorite(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        if (TencentWeibo.NAME.equals(name)) return new TencentWeibo(context);
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (QZone.NAME.equals(name)) return new QZone(context);
        if (Renren.NAME.equals(name)) return new Renren(context);
        if (Email.NAME.equals(name)) return new Email(context);
        return null;
    }
}
