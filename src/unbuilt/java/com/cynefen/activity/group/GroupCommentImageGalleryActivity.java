/*
 * Shows a group post comment's images in a full-screen gallery built on GalleryActivity. The
 * static launch method puts the comment id, the image list and the tapped position into prefixed
 * intent extras. onCreate reads them and fills three parallel arrays (preview URIs, full-size URIs
 * and file names) before the base class starts, and the getter overrides return those arrays.
 * Closing plays a zoom-out that matches the scale-up used to open.
 */
package com.cynefen.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.cynefen.R;
import com.cynefen.activity.gallery.GalleryActivity;
import com.cynefen.dto.common.Image;
import com.cynefen.helper.ImagePathHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupCommentImageGalleryActivity extends GalleryActivity {

    /**
     * Prefix added to every extra key so these keys stay distinct from other activities' keys.
     */
    private static final String INTENT_PREFIX = "com.cynefen.activity.group.GroupCommentImageGalleryActivity";

    /**
     * Index i of each of these arrays and of fileNames describes the same image, in the order of
     * the list passed to launch.
     */
    private Uri[] rawUris, thumbnailUris;

    private String[] fileNames;

    @Override
    public Uri[] getImageUris() {
        return this.rawUris;
    }

    @Override
    public Uri[] getPreviewUris() {
        return this.thumbnailUris;
    }

    @Override
    public String[] getImageTitles() {
        return this.fileNames;
    }

    @Override
    public int getStartIndex() {
        // Without the extra, the gallery opens on the first image.
        return getIntent().getIntExtra(INTENT_PREFIX + ".START_INDEX", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are required, and a launch missing either one fails here with an
        // IllegalArgumentException.
        if (!getIntent().hasExtra(INTENT_PREFIX + ".GROUP_POST_IMAGES")) {
            throw new IllegalArgumentException("empty extra : group post images");
        }
        if (!getIntent().hasExtra(INTENT_PREFIX + ".POST_COMMENT_ID")) {
            throw new IllegalArgumentException("empty extra : post id");
        }
        String postCommentId = getIntent().getStringExtra(INTENT_PREFIX + ".POST_COMMENT_ID");
        List<Image> images = getIntent().getParcelableArrayListExtra(INTENT_PREFIX + ".GROUP_POST_IMAGES");
        this.thumbnailUris = new Uri[images.size()];
        this.rawUris = new Uri[images.size()];
        this.fileNames = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            thumbnailUris[i] = Uri.parse(ImagePathHelper.resolveImagePath(images.get(i).getThumbNailForList()));
            rawUris[i] = Uri.parse(ImagePathHelper.resolveImagePath(images.get(i).getRaw()));
            // For example, comment id "42" and index 1 give "group_post_comment_42_1.jpg".
            fileNames[i] = String.format("group_post_comment_%s_%d.jpg", postCommentId, i);
        }
        // Called only after the arrays are filled, so the getters already return them while the
        // base class is being created.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    public static void launch(Activity activity, String id, ArrayList<Image> images, int clickedImagePosition, View clickedView) {
        // Scales the new window up from the tapped view's corner (0, 0) over its measured size, so
        // the gallery grows out of the thumbnail.
        ActivityOptionsCompat animation = ActivityOptionsCompat.makeScaleUpAnimation(clickedView, 0,
                0, clickedView.getMeasuredWidth(), clickedView.getMeasuredHeight());
        Intent intent = new Intent(activity, GroupCommentImageGalleryActivity.class);
        intent.putExtra(INTENT_PREFIX + ".POST_COMMENT_ID", id);
        intent.putExtra(INTENT_PREFIX + ".START_INDEX", clickedImagePosition);
        intent.putParcelableArrayListExtra(INTENT_PREFIX + ".GROUP_POST_IMAGES", images);
        ActivityCompat.startActivity(activity, intent, animation.toBundle());
    }


}
