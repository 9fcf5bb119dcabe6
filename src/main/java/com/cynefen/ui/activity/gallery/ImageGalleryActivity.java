/*
 * Gallery for one Image or a list of Images. It is launched by startWithImage, with action
 * "action_iamge", or by startWithTransition, with action "action_iamges", a list extra, a start
 * index and a scale-up animation from the tapped view. onCreate resolves each Image to a Uri and,
 * for non-local images, to a save file name. It stores them in imageUris and fileNames2, and only
 * then calls super.onCreate, which reads them back through getImageUris and getFileNames.
 * Thumbnails are never supplied, and finish fades out.
 */
package com.cynefen.ui.activity.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//展示图片Gallery，支持ImageUrl和ImagePath(本地)两种形式来源的图片
public class ImageGalleryActivity extends GalleryActivity {

    private List<Image> images;
    private String filenamePrefix;

    private Uri[] imageUris;
    private String[] fileNames2;

    public static void startWithTransition(Activity activity, View view, ArrayList<Image> images, String filenamePrefix, int startIndex) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.setAction("action_iamges");
        intent.putExtra("extra_start_index", startIndex);
        intent.putParcelableArrayListExtra("extra_images", images);
        intent.putExtra("extra_filename_prefix", filenamePrefix);

        // The scale-up starts at the view's top-left corner and grows from its measured size, so
        // the view should already be laid out; otherwise the width and height are 0.
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight()).toBundle());
    }

    public static void startWithImage(Activity activity, Image image, String filenamePrefix) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.setAction("action_iamge");
        intent.putExtra("extra_image", image);
        intent.putExtra("extra_filename_prefix", filenamePrefix);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A switch on a null string throws a NullPointerException, so an intent without an action
        // fails here; both start methods always set an action.
        switch (intent.getAction()) {
            case "action_iamge":
                // In the single-image case, the three sources are checked in turn, and each later
                // match overwrites the earlier one, so raw wins over a local path, which wins over
                // uri. If none match, imageUris[0] stays null.
                imageUris = new Uri[1];
                fileNames2 = new String[1];
                Image image = intent.<Image>getParcelableExtra("extra_image");
                if (image == null) {
                    throw new IllegalArgumentException("no image");
                }

                filenamePrefix = intent.getStringExtra("extra_filename_prefix");

                // A missing or empty prefix falls back to the app name, which buildFileName puts
                // at the start of every file name.
                if (TextUtils.isEmpty(filenamePrefix)) {
                    filenamePrefix = getString(R.string.app_name);
                }

                Uri uri = image.getUri();
                if (uri != null) {
                    imageUris[0] = uri;
                    fileNames2[0] = buildFileName(0, image);
                }
                String path = image.getPath();
                if (image.isLocal() && !TextUtils.isEmpty(path)) {
                    imageUris[0] = Uri.fromFile(new File(path));
                    fileNames2[0] = buildFileName(0, image);
                }
                String raw = image.getRaw();
                if (!TextUtils.isEmpty(raw)) {
                    imageUris[0] = Uri.parse(ImageUrls.resolveImageUrl(raw));
                    fileNames2[0] = buildFileName(0, image);
                }

                break;

            case "action_iamges":
                images = intent.getParcelableArrayListExtra("extra_images");

                // An empty list is rejected as well, so the gallery always has at least one page.
                if (images == null || images.size() <= 0) {
                    throw new IllegalArgumentException("no images");
                }

                filenamePrefix = intent.getStringExtra("extra_filename_prefix");

                if (TextUtils.isEmpty(filenamePrefix)) {
                    filenamePrefix = getString(R.string.app_name);
                }

                imageUris = new Uri[images.size()];
                fileNames2 = new String[images.size()];
                // In the list case, the first match wins because of continue: uri first, then a
                // local path, then the raw value resolved through ImageUrls. An image with none of
                // these leaves null at its index in both arrays.
                for (int i = 0; i < images.size(); i++) {
                    Image oneImage = images.get(i);

                    Uri oneUri = oneImage.getUri();
                    if (oneUri != null) {
                        imageUris[i] = oneUri;
                        fileNames2[i] = buildFileName(i, oneImage);
                        continue;
                    }
                    String thisPath = oneImage.getPath();
                    if (oneImage.isLocal() && !TextUtils.isEmpty(thisPath)) {
                        imageUris[i] = Uri.fromFile(new File(thisPath));
                        fileNames2[i] = buildFileName(i, oneImage);
                        continue;
                    }

                    String remoteUrl = oneImage.getRaw();
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        imageUris[i] = Uri.parse(ImageUrls.resolveImageUrl(remoteUrl));
                        fileNames2[i] = buildFileName(i, oneImage);
                    }
                }

                break;
            default:
                throw new IllegalArgumentException("unknown action");
        }
        // super.onCreate must run last: it calls getImageUris and getFileNames, which return the
        // arrays filled above.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_gallery);
    }

    /**
     * Local images get null; other images get prefix-date_index.jpg. For example, prefix "photo"
     * and index 2 give "photo-<today as yyyyMMdd>_2.jpg". The date is read on each call.
     */
    private String buildFileName(int index, Image image) {
        return image.isLocal() ? null : String.format("%s-%s_%s.jpg", filenamePrefix, DateUtils.format(System.currentTimeMillis(),
                "yyyyMMdd"), index);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getStartIndex() {
        // startWithImage does not put this extra, so single-image launches start at 0.
        return getIntent().getIntExtra("extra_start_index", 0);
    }

    @Override
    public Uri[] getImageUris() {
        return imageUris;
    }

    @Override
    public Uri[] getThumbnailUris() {
        return null;
    }

    @Override
    public String[] getFileNames() {
        return fileNames2;
    }

}
