/*
 * Single-image gallery shown while images are being picked. It accepts only the action
 * "action_read_image_from_uri". It takes a Uri from the "uri" extra, or from saved state after
 * recreation, wraps it in a one-element array and calls super.onCreate, which reads the array
 * through getImageUris. onSaveInstanceState saves the uri again; thumbnails and file names are
 * always null.
 */
package com.cynefen.ui.activity.gallery;

import android.net.Uri;
import android.os.Bundle;

//展示图片选择过程中，单张图片的Gallery效果，目前仅支持从uri读取图片
public class PickerGalleryActivity extends GalleryActivity {

    private Uri uri;

    private Uri[] imageUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String action = getIntent().getAction();

        // Rejected up front because a switch on a null string would throw a NullPointerException.
        if (action == null) {
            throw new IllegalArgumentException("empty action");
        }

        switch (action) {
            case "action_read_image_from_uri":
                uri = getIntent().getParcelableExtra("uri");

                // After recreation, the saved uri replaces the intent's extra.
                if (savedInstanceState != null) {
                    uri = savedInstanceState.getParcelable("uri");
                }

                if (uri == null) {
                    throw new IllegalArgumentException("uri must not be empty");
                }
                Uri[] uris = new Uri[1];
                uris[0] = uri;
                imageUris = uris;
                // imageUris is set before super.onCreate, since the base class reads it there; the
                // default branch throws before the base setup runs.
                super.onCreate(savedInstanceState);
                break;
            default:
                throw new IllegalArgumentException("unsupported action");
        }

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
        return null;
    }

    @Override
    public int getStartIndex() {
        return getIntent().getIntExtra("start_index", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written alongside the base class's "current_index", so both the image and the page
        // survive recreation.
        savedInstanceState.putParcelable("uri", uri);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
