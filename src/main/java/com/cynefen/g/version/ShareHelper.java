/*
 * Gives app screens one-call sharing to Sina Weibo, WeChat friends, WeChat Moments, QQ and QZone
 * through ShareSDK, plus bundled fallback pictures for posts that have no image. Each share method
 * fills that platform's ShareParams, initializes ShareSDK, looks up the platform by name and
 * attaches a listener that forwards results to the optional callback interfaces declared at the
 * end. When a caller gives neither an image URL nor an image path, getImagePathByType picks a
 * fallback from a numeric type. The three picture methods write a drawable once into the ShareSDK
 * cache directory and reuse that file afterwards.
 */
package com.cynefen.g.version;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.ui.widget.share.ShareFilter;
import com.cynefen.utils.strings.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * Writes the default share picture from the resources into the cache directory, if it is not there yet.
     *
     * @return the path of default share picture
     */
    public static String getDefaultSharePath() {
        String path = null;
        FileOutputStream fos = null;
        File created = null;
        try {
            // The file name is appended straight to the returned directory, so the cache path is
            // expected to end with a separator.
            String dextDir = com.mob.tools.utils.R.getCachePath(CynefenApplication.getInstance(), null);
            File file = new File(dextDir + "default_share_v2.png");
            // An existing file is reused without checking its content, so a changed drawable only
            // reaches shares if the file name changes too.
            if (!file.exists()) {
                file.createNewFile();
                // The file is recorded only after this call creates it, so the catch block deletes
                // a file this call made and never an older cached copy.
                created = file;
                // decodeResource returns null when the drawable cannot be decoded; compress then
                // throws a NullPointerException, which the catch below handles by deleting the
                // file and returning null.
                Bitmap pic = BitmapFactory.decodeResource(
                        CynefenApplication.getInstance().getResources(),
                        R.drawable.pic_default_share);
                fos = new FileOutputStream(file);
                // A false result from compress becomes an exception so that it takes the same
                // cleanup path as any other failure.
                if (!pic.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("failed to compress pic .");
                }
                fos.flush();
                // The finally block closes the stream again; that second close has no effect on a
                // FileOutputStream, and it matters only when an exception skips this line.
                fos.close();
            }
            // The path is set only when no exception occurred, so callers get null on any failure.
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "failed to extract pic from resource .", e);
            if (created != null) {
                // Removing the file keeps an empty or partial PNG from being treated as cached by
                // the existence check on the next call.
                created.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Log.e(TAG, "failed to close fos .", e1);
                }
            }
        }
        return path;
    }

    /**
     * Writes the default live share picture from the resources into the cache directory, if it is not there yet.
     *
     * @return the path of default share picture
     */
    public static String getDefaultLiveSharePath() {
        String path = null;
        FileOutputStream fos = null;
        File created = null;
        try {
            String dextDir = com.mob.tools.utils.R.getCachePath(CynefenApplication.getInstance(), null);
            // Same steps as the default picture, but under its own file name and drawable, so the
            // live picture is cached separately.
            File file = new File(dextDir + "default_live_share_v2.png");
            if (!file.exists()) {
                file.createNewFile();
                created = file;
                Bitmap pic = BitmapFactory.decodeResource(
                        CynefenApplication.getInstance().getResources(),
                        R.drawable.pic_live_share);
                fos = new FileOutputStream(file);
                if (!pic.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("failed to compress pic .");
                }
                fos.flush();
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "failed to extract pic from resource .", e);
            if (created != null) {
                created.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Log.e(TAG, "failed to close fos .", e1);
                }
            }
        }
        return path;
    }

    /**
     * Writes the default company logo picture from the resources into the cache directory, if it is not there yet.
     *
     * @return the path of default share picture
     */
    public static String getDefaultCompanySharePath() {
        String path = null;
        FileOutputStream fos = null;
        File created = null;
        try {
            String dextDir = com.mob.tools.utils.R.getCachePath(CynefenApplication.getInstance(), null);
            // Same steps again for the company logo, cached under its own file name.
            File file = new File(dextDir + "default_company_share.png");
            if (!file.exists()) {
                file.createNewFile();
                created = file;
                Bitmap pic = BitmapFactory.decodeResource(
                        CynefenApplication.getInstance().getResources(),
                        R.drawable.pic_default_company_logo);
                fos = new FileOutputStream(file);
                if (!pic.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("failed to compress pic .");
                }
                fos.flush();
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "failed to extract pic from resource .", e);
            if (created != null) {
                created.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    Log.e(TAG, "failed to close fos .", e1);
                }
            }
        }
        return path;
    }


    /**
     * Posts a single text of title and URL, with an optional image, to Sina Weibo; each callback
     * may be null and is then skipped.
     */
    public static void shareToSinaWeibo(Context context, String title, String url, String imagePath, String imageUrl, final CompleteCallback completeCallback, final ErrorCallback errorCallback, final CancelCallback cancelCallback) {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        // the text is kept within 140 characters, leaving room for the url and a space
        if (!TextUtils.isEmpty(url)) {
            // Example: a 23-character URL leaves 140 - 23 - 1 = 116 for the title, then one space
            // and the URL; with an empty or null URL the title alone gets the full 140.
            shareParams.setText(StringUtils.abbreviate(title, 140 - url.length() - 1) + " " + url);
        } else {
            shareParams.setText(StringUtils.abbreviate(title, 140));
        }
        // Unlike the other share methods, empty strings are skipped here, and both image URL and
        // image path may be set together.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        }
        // ShareSDK is initialized before the platform lookup on every call.
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // The listener turns ShareSDK's results into the caller's callbacks, dropping the platform
        // object and result map.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (errorCallback != null) {
                    // The action code from ShareSDK and the throwable are passed through
                    // unchanged.
                    errorCallback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        // Results arrive only through the listener set above, so it has to be attached before this
        // call.
        platform.share(shareParams);
    }

    /**
     * Shares a web page card with title, text, image and link to a WeChat friend; each callback
     * may be null.
     */
    public static void shareToWechat(Context context, String title, String text, String imagePath, String imageUrl, int type, String url, final CompleteCallback completeCallback, final ErrorCallback errorCallback, final CancelCallback cancelCallback) {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        // Image choice: a non-null image URL wins, then a non-null image path, else the bundled
        // picture for type. Example: both null and type 1002 give the live picture. Only null is
        // checked, so an empty string is passed on as given.
        if (imageUrl != null) {
            shareParams.setImageUrl(imageUrl);
        } else if (imagePath == null) {
            shareParams.setImagePath(getImagePathByType(type));
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        // The web page type makes the card open url when tapped.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (errorCallback != null) {
                    errorCallback.onError(i,throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        platform.share(shareParams);
    }

    /**
     * Shares a web page card to WeChat Moments; it takes a title but no separate text, otherwise
     * following the same image and callback rules as shareToWechat.
     */
    public static void shareToWechatMoments(Context context, String title, String imagePath, String imageUrl, int type, String url, final CompleteCallback completeCallback, final ErrorCallback errorCallback, final CancelCallback cancelCallback) {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setTitle(title);
        if (imageUrl != null) {
            shareParams.setImageUrl(imageUrl);
        } else if (imagePath == null) {
            shareParams.setImagePath(getImagePathByType(type));
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (errorCallback != null) {
                    errorCallback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        platform.share(shareParams);
    }

    /**
     * Shares to QQ with title, text, image, a title link and a URL; image choice and callbacks
     * follow the same rules as shareToWechat.
     */
    public static void shareToQQ(Context context, String title, String text, String imagePath, String imageUrl, int type, String titleUrl, String url, final CompleteCallback completeCallback, final ErrorCallback errorCallback, final CancelCallback cancelCallback) {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        if (imageUrl != null) {
            shareParams.setImageUrl(imageUrl);
        } else if (imagePath == null) {
            shareParams.setImagePath(getImagePathByType(type));
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setTitleUrl(titleUrl);
        shareParams.setUrl(url);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (errorCallback != null) {
                    errorCallback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        platform.share(shareParams);
    }

    /**
     * Shares to QZone with title, text, image, title link and site name and URL; the title is cut
     * with a limit of 150 and the text with a limit of 500 before they are set.
     */
    public static void shareToQZone(Context context, String title, String text, String imagePath, String imageUrl, int type, String site, String titleUrl, String siteUrl, final CompleteCallback completeCallback, final ErrorCallback errorCallback, final CancelCallback cancelCallback) {
        QZone.ShareParams shareParams = new QZone.ShareParams();
        shareParams.setTitle(StringUtils.abbreviate(title, 150));
        shareParams.setText(StringUtils.abbreviate(text, 500));
        if (imageUrl != null) {
            shareParams.setImageUrl(imageUrl);
        } else if (imagePath == null) {
            shareParams.setImagePath(getImagePathByType(type));
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setTitleUrl(titleUrl);
        // Site and site URL are passed through without checks and may be null.
        shareParams.setSite(site);
        shareParams.setSiteUrl(siteUrl);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (completeCallback != null) {
                    completeCallback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (errorCallback != null) {
                    errorCallback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
        platform.share(shareParams);
    }

    // 1001: default picture, 1002: live picture, 1003: company picture; anything else falls back to the default
    private static String getImagePathByType(int type) {
        String path;
        // Each call goes back to the picture methods, which check the cache file again, and the
        // result is null when writing the picture failed.
        switch (type) {
            case 1001:
                path = getDefaultSharePath();
                break;
            case 1002:
                path = getDefaultLiveSharePath();
                break;
            case 1003:
                path = getDefaultCompanySharePath();
                break;
            default:
                path = getDefaultSharePath();
                break;
        }
        return path;
    }

    /**
     * Builds a ShareFilter holding the Renren, Email and WechatFavorite platform names; how those
     * names are applied is decided by ShareFilter.
     */
    public static ShareFilter createShareFilter() {
        ShareFilter shareFilter = new ShareFilter();
        shareFilter.addPlatform(Renren.NAME);
        shareFilter.addPlatform(Email.NAME);
        shareFilter.addPlatform(WechatFavorite.NAME);
        return shareFilter;
    }

    /**
     * Called from the ShareSDK listener when a share finishes successfully.
     */
    public static interface CompleteCallback {
        public void onComplete();
    }

    /**
     * Called from the ShareSDK listener when a share fails.
     */
    public static interface ErrorCallback {
        /**
         * action is the integer action code ShareSDK reports with the error.
         */
        public void onError(int action, Throwable throwable);
    }

    /**
     * Called from the ShareSDK listener when the user cancels a share.
     */
    public static interface CancelCallback {
        public void onCancel();
    }


}
