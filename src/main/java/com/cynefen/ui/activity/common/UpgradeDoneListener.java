/*
 * Click handler that returns the picker's selected images to the calling activity and then closes
 * the picker.
 */
package com.cynefen.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynefen.data.common.Image;

import java.util.ArrayList;

class UpgradeDoneListener implements View.OnClickListener {

	final UpgradeImagePickerActivity activity;

	UpgradeDoneListener(UpgradeImagePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Copies the selection into an ArrayList, the type that the parcelable-list extra
		// requires.
		ArrayList<Image> imagesWithDesc = new ArrayList<>(activity.selectedImages);
		Intent result = new Intent();
		result.putParcelableArrayListExtra("extra_result_images", imagesWithDesc);
		// The result is set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
