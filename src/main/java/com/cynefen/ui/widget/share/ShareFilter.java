package com.cynefen.ui.widget.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

/**
 * The share menu: lists the share platforms but the ones added with addPlatform (left out), and
 * shares the url and image set here to the one picked, after the callback has filled in that
 * platform's title and text. Written from its callers (ShareHelper.createShareFilter and the group
 * post and live shares).
 */
public class ShareFilter {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME,
            SinaWeibo.NAME, TencentWeibo.NAME, QQ.NAME, QZone.NAME, Renren.NAME, Email.NAME};

    private final List<String> hiddenPlatforms = new ArrayList<>();
    private ShareFilterCallback callback;
    private String url;
    private String imagePath;
    /**
     * Whether the share is edited in a dialog before it goes out (showDialog) or sent at once
     * (directShare), and whether a platform's own app signs in (sso): the stand-in ShareSDK has no
     * edit page and no sign-in apps, so the share goes out at once either way.
     */
    private boolean showDialog;
    private boolean ssoEnabled;
    private boolean cancelable = true;

    public void addPlatform(String platformName) {
        hiddenPlatforms.add(platformName);
    }

    public ShareFilterCallback getCallback() {
        return callback;
    }

    public void setCallback(ShareFilterCallback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setDirectShare(boolean directShare) {
        this.showDialog = !directShare;
    }

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(final Context context) {
        final List<String> platforms = new ArrayList<>();
        for (String name : PLATFORMS) {
            if (!hiddenPlatforms.contains(name)) {
                platforms.add(name);
            }
        }
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setItems(platforms.toArray(new String[platforms.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(ShareSDK.getPlatform(context, platforms.get(which)));
                    }
                })
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl(url);
        params.setImagePath(imagePath);
        if (callback != null) {
            callback.onShare(platform, params);
        }
        platform.share(params);
    }
}
