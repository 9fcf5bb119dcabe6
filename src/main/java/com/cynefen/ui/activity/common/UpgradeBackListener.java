/*
 * Click handler for the picker screen that treats a tap exactly like the system back press.
 */
package com.cynefen.ui.activity.common;

import android.view.View;

class UpgradeBackListener implements View.OnClickListener {

	final UpgradeImagePickerActivity activity;

	UpgradeBackListener(UpgradeImagePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
