/*
 * Reacts to a folder-spinner choice by restarting loader 0 on the picker activity, which also
 * serves as that loader's callback.
 */
package com.cynefen.ui.activity.common;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

class UpgradeBucketListener implements AdapterView.OnItemSelectedListener {

	final UpgradeImagePickerActivity activity;

	UpgradeBucketListener(UpgradeImagePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
							   int pos, long id) {
		// Position 0 restarts with no arguments, while any other position passes the chosen
		// bucket's first element under the selection key.
		if (pos != 0) {
			Pair bucket = activity.folderAdapter.getBucket(pos);
			Bundle params = new Bundle();
			params.putString("extra_selection_bucket", (String) bucket.first);
			activity.getLoaderManager().restartLoader(0, params, activity);
		} else {
			activity.getLoaderManager().restartLoader(0, null, activity);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
