/*
 * Gallery that shows one image chosen by URI. onCreate requires the intent action
 * "action_read_image_from_uri" and resolves the URI, taking it from saved state when present and
 * otherwise from the "uri" extra. It wraps the URI in a one-element array, which the base onCreate
 * reads through getImageUris. Preview URIs and titles are null, and the start page comes from the
 * "start_index" extra, defaulting to 0.
 */
package com.cynefen.activity.gallery;

import android.net.Uri;
import android.os.Bundle;

public class PickerGalleryActivity extends GalleryActivity {

    private Uri uri;
    private Uri[] uris;

    @Override
    public Uri[] getImageUris() {
        return uris;
    }

    @Override
    public Uri[] getPreviewUris() {
        return null;
    }

    @Override
    public String[] getImageTitles() {
        return null;
    }

    @Override
    public int getStartIndex() {
        return getIntent().getIntExtra("start_index", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String action = getIntent().getAction();
        if (action == null) {
            throw new IllegalArgumentException("empty action");
        }
        switch (action) {
            case "action_read_image_from_uri":
                uri = getIntent().getParcelableExtra("uri");
                // Saved state overrides the intent extra, so the URI stored by onSaveInstanceState
                // is the one reused after recreation.
                if (savedInstanceState != null) {
                    uri = savedInstanceState.getParcelable("uri");
                }
                if (uri == null) {
                    throw new IllegalArgumentException("uri must not be empty");
                }
                uris = new Uri[]{uri};
                break;
            default:
                throw new IllegalArgumentException("unsupported action");
        }

        // Must come last, because the base onCreate calls getImageUris and would throw if uris
        // were still null.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
