/*
 * Wraps a ListDialog of privacy options and reports the tapped row to the listener as a code
 * string.
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cynefen.R;

public class PrivacyDialog {

	private ListDialog.Builder builder;
	private Dialog dialog;
	private OnPrivacySelectedListener listener;

	public PrivacyDialog(Context context) {
		builder = new ListDialog.Builder(context)
				.setItemsResource(R.array.text_array_privavy, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						// Row 0 maps to "1", row 1 maps to "2", and any other row gives null. The
						// listener must be set before the user taps a row.
						String privacy = null;
						if (position == 0) {
							privacy = "1";
						} else if (position == 1) {
							privacy = "2";
						}
						listener.onPrivacySelected(privacy);
					}

				});
	}

	public PrivacyDialog setOnPrivacySelectedListener(OnPrivacySelectedListener listener) {
		this.listener = listener;
		return this;
	}

	public Dialog createDialog() {
		dialog = builder.create();
		return dialog;
	}

	public interface OnPrivacySelectedListener {

		void onPrivacySelected(String privacy);

	}
}
