/*
 * Gallery screen for the images of one group post, built on GalleryActivity. launch packs the post
 * id, image list and start index into the intent and opens the screen with a scale-up from the
 * tapped view. onCreate turns the images into parallel arrays of thumbnail URIs, full-size URIs
 * and file names, which the getters hand to the base class. Closing plays a scale-down exit
 * animation.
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

public class GroupImageGalleryActivity extends GalleryActivity {

    /**
     * The three arrays are parallel: index i of each refers to the same image.
     */
    private Uri[] thumbnailUris;
    private Uri[] rawUris;
    private String[] fileNames;

    @Override
    public Uri[] getImageUris() {
        return rawUris;
    }

    @Override
    public Uri[] getThumbnailUris() {
        return thumbnailUris;
    }

    @Override
    public String[] getFileNames() {
        return fileNames;
    }

    @Override
    public int getStartIndex() {
        // Falls back to the first image when no start index was passed.
        return getIntent().getIntExtra(EXTRA_START_INDEX, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are checked before anything else, so a launch without the images or the post
        // id fails at once with an IllegalArgumentException.
        if (!getIntent().hasExtra(EXTRA_GROUP_POST_IMAGES)) {
            throw new IllegalArgumentException("empty extra : group post images");
        }
        if (!getIntent().hasExtra(EXTRA_POST_ID)) {
            throw new IllegalArgumentException("empty extra : post id");
        }
        String postId = getIntent().getStringExtra(EXTRA_POST_ID);
        ArrayList<Image> groupPostImages = getIntent().getParcelableArrayListExtra(EXTRA_GROUP_POST_IMAGES);
        thumbnailUris = new Uri[groupPostImages.size()];
        rawUris = new Uri[groupPostImages.size()];
        fileNames = new String[groupPostImages.size()];
        // Image paths go through ImageUrls.resolveImageUrl before parsing. File names combine the
        // post id and the index, so post id "p1" at index 2 gives "group_post_p1_2.jpg".
        for (int i = 0; i < groupPostImages.size(); i++) {
            thumbnailUris[i] = Uri.parse(ImageUrls.resolveImageUrl(groupPostImages.get(i).getThumbNailForList()));
            rawUris[i] = Uri.parse(ImageUrls.resolveImageUrl(groupPostImages.get(i).getRaw()));
            fileNames[i] = String.format("group_post_%s_%d.jpg", postId ,i);
        }
        // The arrays are filled before super.onCreate runs, so the getters return them from the
        // start of the base class's creation onward.
        super.onCreate(savedInstanceState);
    }

    /**
     * The extra keys are prefixed with the full class name to keep them apart from other
     * activities' extras.
     */
    private static final String EXTRA_GROUP_POST_IMAGES = "com.cynefen.ui.activity.group.GroupImageGalleryActivity.GROUP_POST_IMAGES";
    private static final String EXTRA_POST_ID = "com.cynefen.ui.activity.group.GroupImageGalleryActivity.POST_ID";
    private static final String EXTRA_START_INDEX = "com.cynefen.ui.activity.group.GroupImageGalleryActivity.START_INDEX";

    public static void launch(Activity activity, String postId, ArrayList<Image> groupPostImages, int startIndex, View clickedView) {
        // The scale-up starts from the clicked view's own top-left corner, sized by its
        // measured width and height.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(clickedView,
                0,
                0,
                clickedView.getMeasuredWidth(),
                clickedView.getMeasuredHeight());
        Intent intent = new Intent(activity, GroupImageGalleryActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_START_INDEX, startIndex);
        intent.putParcelableArrayListExtra(EXTRA_GROUP_POST_IMAGES, groupPostImages);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    public void finish() {
        super.finish();
        // The screen below gets no enter animation, and this one leaves with scale_down_out to
        // mirror the scale-up used in launch.
        overridePendingTransition(0, R.anim.scale_down_out);

    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_gallery);
    }
}
