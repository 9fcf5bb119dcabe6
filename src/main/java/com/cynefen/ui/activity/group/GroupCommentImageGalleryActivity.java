/*
 * Feeds a group post comment's images to the shared GalleryActivity viewer. start packs the
 * comment id, start index and image list into an intent and launches with a scale-up from the
 * tapped view. onCreate checks the extras and turns each image into a thumbnail URI, a full-size
 * URI and a save file name before calling the base onCreate. finish pairs the opening animation
 * with a scale-down exit.
 */
package com.cynefen.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.image.ImageUrls;
import com.cynefen.ui.activity.gallery.GalleryActivity;

import java.util.ArrayList;

public class GroupCommentImageGalleryActivity extends GalleryActivity {

    private  static final String EXTRA_GROUP_POST_COMMENT_IMAGES = GroupCommentImageGalleryActivity.class.getName() + ".GROUP_POST_IMAGES";
    private static final String EXTRA_POST_COMMENT_ID = GroupCommentImageGalleryActivity.class.getName() + ".POST_COMMENT_ID";
    private  static final String EXTRA_START_INDEX = GroupCommentImageGalleryActivity.class.getName() + ".START_INDEX";

    /**
     * These three arrays stay index-aligned: entry i of each describes the same image.
     */
    private Uri[] thumbnailUris2;
    private Uri[] rawUris;
    private String[] fileNames;

    @Override
    public Uri[] getImageUris() {
        return rawUris;
    }

    @Override
    public Uri[] getThumbnailUris() {
        return thumbnailUris2;
    }

    @Override
    public String[] getFileNames() {
        return fileNames;
    }

    @Override
    public int getStartIndex() {
        Intent intent = getIntent();
        return intent.getIntExtra(EXTRA_START_INDEX, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The image list and comment id are both required, and a launch missing either fails here
        // before anything is built. The start index is optional and defaults to 0.
        if (!getIntent().hasExtra(EXTRA_GROUP_POST_COMMENT_IMAGES)) {
            throw new IllegalArgumentException("empty extra : group post images");
        }
        if (!getIntent().hasExtra(EXTRA_POST_COMMENT_ID)) {
            throw new IllegalArgumentException("empty extra : post id");
        }
        final String postCommentId = getIntent().getStringExtra(EXTRA_POST_COMMENT_ID);
        final ArrayList<Image> images = getIntent().getParcelableArrayListExtra(EXTRA_GROUP_POST_COMMENT_IMAGES);
        // An empty image list yields zero-length arrays.
        final int numImages = images.size();
        thumbnailUris2 = new Uri[numImages];
        rawUris = new Uri[numImages];
        fileNames = new String[numImages];
        for (int i = 0; i < numImages; i++) {
            thumbnailUris2[i] = Uri.parse(ImageUrls.resolveImageUrl(images.get(i).getThumbNailForList()));
            rawUris[i] = Uri.parse(ImageUrls.resolveImageUrl(images.get(i).getRaw()));
            // File names combine the comment id and the image index. For example, comment id abc
            // with three images gives group_post_comment_abc_0.jpg through
            // group_post_comment_abc_2.jpg.
            fileNames[i] = String.format("group_post_comment_%s_%d.jpg", postCommentId, i);
        }
        // The base onCreate is called last so the arrays are filled before the base class runs;
        // until this point the getters return null.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation leaves the returning screen unanimated while this one
        // scales down.
        overridePendingTransition(0, R.anim.scale_down_out);
    }

    public static void start(Activity from, String postCommentId, ArrayList<Image> images, int startIndex,
                             View transitionView) {
        // Scales up from the source view's own bounds using its measured size, so the view must
        // already be laid out.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                transitionView,
                0, 0, transitionView.getMeasuredWidth(),
                transitionView.getMeasuredHeight());
        Intent intent = new Intent(from, GroupCommentImageGalleryActivity.class);
        intent.putExtra(EXTRA_POST_COMMENT_ID, postCommentId);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putParcelableArrayListExtra(EXTRA_GROUP_POST_COMMENT_IMAGES, images);
        // ActivityCompat applies the scale-up options where the platform supports them and
        // otherwise just starts the activity.
        ActivityCompat.startActivity(from, intent, options.toBundle());
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_gallery);
    }

}
