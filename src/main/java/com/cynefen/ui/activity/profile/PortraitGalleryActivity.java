/*
 * Shows a single image in the gallery screen. The uri and uid come from intent extras, or from
 * saved state after recreation, and both are checked before the base class is created. The uid
 * only names the file, and opening and closing both fade.
 */
package com.cynefen.ui.activity.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynefen.ui.activity.gallery.GalleryActivity;

public class PortraitGalleryActivity extends GalleryActivity {
    private String uid;
    private Uri uri;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public Uri[] getImageUris() {
        return new Uri[]{uri};
    }

    @Override
    public Uri[] getThumbnailUris() {
        return null;
    }

    @Override
    public String[] getFileNames() {
        // Example: uid 42 gives the file name user_42.jpg.
        return new String[]{String.format("user_%s.jpg", uid)};
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    /**
     * Whatever animations a caller passes, the fade pair is used instead, so finish below and any
     * other caller get the same transition.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are read before super.onCreate, so any of the getters above called while the
        // base class is being created already sees them. Saved state takes precedence over the
        // intent when present.
        uid = getIntent().getStringExtra("uid");
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        // An empty or missing uid, or a missing uri, throws and stops the activity from being
        // created.
        if (TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException("uid must not be empty");
        }
        uri = getIntent().getParcelableExtra("uri");
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be empty");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", uid);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
