/*
 * Shows one portrait image, built on GalleryActivity. onCreate takes the user id and image URI
 * from the intent, or from saved state when the activity is recreated. The overrides then report
 * that single URI with a title made from the user id, start at index 0, and use fade transitions.
 */
package com.cynefen.activity.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynefen.activity.gallery.GalleryActivity;

public class PortraitGalleryActivity extends GalleryActivity {

	private Uri uri;
	private String uid;

	@Override
	public Uri[] getImageUris() {
		return new Uri[] { uri };
	}

	@Override
	public Uri[] getPreviewUris() {
		return null;
	}

	@Override
	public String[] getImageTitles() {
		// For example, uid "42" gives the title "user_42.jpg".
		return new String[] { String.format("user_%s.jpg", uid) };
	}

	@Override
	public int getStartIndex() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state wins over the intent. If a saved bundle lacked the key, getString would
		// return null and the check below would throw.
		uid = getIntent().getStringExtra("uid");
		if (savedInstanceState != null) {
			uid = savedInstanceState.getString("uid");
		}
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
		// Called only after both values pass their checks, so the getters already return them when
		// the base onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("uid", uid);
		savedInstanceState.putParcelable("uri", uri);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
