/*
 * Shares a group post through ShareSDK platforms. shareGroupPost first checks whether the post has
 * images. If it does, an AsyncTask saves the first image's thumbnail into cache files in the
 * background, then on the UI thread passes those files to shareWithImages; if anything fails, it
 * passes no files. shareWithImages builds a ShareFilter whose callback sets the subject, trimmed
 * content, post URL and image path for each platform, sets the filter's own URL and image, and
 * shows it. The only state the two methods share is the pair of files passed between them.
 */
package com.cynefen.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.support.WebUrls;
import com.cynefen.ui.widget.share.ShareFilter;
import com.cynefen.ui.widget.share.ShareFilterCallback;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.FileUtils;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.strings.StringUtils;

import java.io.File;

public class GroupPostShare {

    public static void shareGroupPost(final Activity activity, final String postId, final GroupPost post) {
        // A null or empty image list skips the background work and shares with the default image.
        if (post.getImages() == null || post.getImages().size() == 0) {
            shareWithImages(activity, postId, post, null, null);
        } else {
            // Both names start with the current time in milliseconds, so each share writes new
            // files in the app cache directory.
            final File shareFile = new File(ScreenUtils.getCacheDirectory(activity), DateUtils.currentMillis() + "share.jpg");
            final File smallFile = new File(ScreenUtils.getCacheDirectory(activity), DateUtils.currentMillis() + "small.jpg");
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        // With exactly one image, shareFile gets the full thumbnail and smallFile
                        // a center-cropped copy at half the small-image dimension; with several
                        // images only shareFile is written, and smallFile is a path with no file
                        // behind it.
                        if (post.getImages().size() == 1) {
                            FileUtils.saveBitmap(ImageLoader.loadPath(ImageUrls.resolveImageUrl(post.getImages().get(0).getThumbNailForListGrid())).get(), shareFile, Bitmap.CompressFormat.JPEG, 100);
                            FileUtils.saveBitmap(ImageLoader.loadPath(ImageUrls.resolveImageUrl(post.getImages().get(0).getThumbNailForListGrid())).resize(activity.getResources().getDimensionPixelSize(R.dimen.group_post_list_small_image_size) / 2,
                                    activity.getResources().getDimensionPixelSize(R.dimen.group_post_list_small_image_size) / 2).centerCrop().get(), smallFile, Bitmap.CompressFormat.JPEG, 100);
                        } else {
                            FileUtils.saveBitmap(ImageLoader.loadPath(ImageUrls.resolveImageUrl(post.getImages().get(0).getThumbNailForListGrid())).get(), shareFile, Bitmap.CompressFormat.JPEG, 100);
                        }
                    } catch (Exception e) {
                        // Any failure while loading or saving ends here, and onPostExecute then
                        // shares without files.
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // onPostExecute runs on the UI thread, where showing the share filter in
                    // shareWithImages has to happen.
                    if (aBoolean) {
                        shareWithImages(activity, postId, post, shareFile, smallFile);
                    } else {
                        shareWithImages(activity, postId, post, null, null);
                    }
                }
            }.execute();

        }
    }

    public static void shareWithImages(Activity activity, final String postId, final GroupPost post, final File imageFile, final File smallFile) {
        final String subject = post.getSubject();
        String shareContent = post.getShareContent();
        final ShareFilter shareFilter = ShareHelper.createShareFilter();
        // Body text is cut to its first 36 characters, e.g. a 50-character shareContent keeps
        // characters 0 to 35; shorter text passes whole.
        final String content = shareContent.length() > 36 ? shareContent.substring(0, 36) : shareContent;
        shareFilter.setCallback(new ShareFilterCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The platform checks are separate ifs, each testing one platform name, so only
                // the branch for the chosen platform changes paramsToShare.
                if (SinaWeibo.NAME.equals(platform.getName()) || TencentWeibo.NAME.equals(platform.getName())) {
                    // Weibo text is the subject and post URL put into the string resource, then
                    // abbreviated to 140 characters.
                    String format = String.format(platform.getContext().getString(R.string.text_share_group_post_sinaweibo),
                            subject, WebUrls.groupPostUrl(postId));
                    format = StringUtils.abbreviate(format, 140);
                    paramsToShare.setText(format);
                }
                if (Wechat.NAME.equals(platform.getName()) || WechatFavorite.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(subject);
                    paramsToShare.setText(content);
                }
                if (Renren.NAME.equals(platform.getName())) {
                    // Renren gets subject and URL run together as its text, and the separate URL
                    // field is cleared.
                    paramsToShare.setText(subject + WebUrls.groupPostUrl(postId));
                    paramsToShare.setUrl(null);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(subject);
                    paramsToShare.setText(content);
                    paramsToShare.setTitleUrl(WebUrls.groupPostUrl(postId));
                    // QQ falls back to the default share image when no image file was produced.
                    if (imageFile == null) {
                        paramsToShare.setImagePath(ShareHelper.getDefaultSharePath());
                    } else {
                        paramsToShare.setImagePath(imageFile.getAbsolutePath());
                    }
                }
                if (QZone.NAME.equals(platform.getName())) {
                    // QZone caps the title at 150 and the text at 500 characters, and names the
                    // app as the site.
                    paramsToShare.setTitle(StringUtils.abbreviate(subject, 150));
                    paramsToShare.setTitleUrl(WebUrls.groupPostUrl(postId));
                    paramsToShare.setText(StringUtils.abbreviate(content, 500));
                    paramsToShare.setSite(platform.getContext().getString(R.string.app_name));
                    paramsToShare.setSiteUrl("http://cv.careers.example");

                    // smallFile is only set when the post has images, so check it before touching the list
                    if (smallFile != null && post.getImages().size() == 1) {
                        paramsToShare.setImagePath(smallFile.getAbsolutePath());
                    }
                }
                if (Email.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(subject);
                    paramsToShare.setText(content);
                }
            }
        });
        shareFilter.setUrl(WebUrls.groupPostUrl(postId));
        // The filter itself carries the post URL and an image path: the cached file when one was
        // made, otherwise the default share image.
        if (imageFile == null) {
            shareFilter.setImagePath(ShareHelper.getDefaultSharePath());
        } else {
            shareFilter.setImagePath(imageFile.getAbsolutePath());
        }
        shareFilter.setDirectShare(true);
        shareFilter.show(activity);
    }


}
