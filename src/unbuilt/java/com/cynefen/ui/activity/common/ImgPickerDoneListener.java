/*
 * Click handler that hands the selected image strings back to the caller as an OK result and then
 * closes the picker.
 */
package com.cynefen.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImgPickerDoneListener implements View.OnClickListener {

	final ImgPickerActivity activity;

	ImgPickerDoneListener(ImgPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Copied into an ArrayList because putStringArrayListExtra accepts only that type.
		ArrayList<String> selectedImages = new ArrayList<>(activity.mSelectedImages);
		Intent result = new Intent();
		result.putStringArrayListExtra("extra_result_image_uris", selectedImages);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
