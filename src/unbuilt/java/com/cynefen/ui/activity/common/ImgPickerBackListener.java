/*
 * Click handler that makes a tap on its view behave like the activity's back press.
 */
package com.cynefen.ui.activity.common;

import android.view.View;

class ImgPickerBackListener implements View.OnClickListener {

	final ImgPickerActivity activity;

	ImgPickerBackListener(ImgPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
