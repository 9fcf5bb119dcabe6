/*
 * Wraps a ListDialog of gender options and turns the tapped row into a position plus a fixed
 * gender string for the caller's listener.
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cynefen.R;

public class GenderPicker {
	
	private ListDialog.Builder builder;
	private Dialog dialog;
	private OnGenderSelectedListener listener;

	public GenderPicker(Context context, boolean hasAnyGender) {
		this(context, hasAnyGender ? R.array.text_array_gender_with_any : R.array.text_array_gender);
	}
	
	public GenderPicker(Context context) {
		this(context, R.array.text_array_gender);
	}
	
	public GenderPicker(Context context, int genderArrayRes) {
		// Gender
		builder = new ListDialog.Builder(context)
		.setItemsResource(genderArrayRes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int position) {
				// Only positions 0 and 1 map to a string; any further row, such as one from the
				// longer array, gives null. The listener must be set before the user taps a row.
				String gender = null;
				if (position == 0) {
					gender = "男";
				} else if (position == 1) {
					gender = "女";
				}
				listener.onGenderSelected(position, gender);
			}
			
		});
	}
	
	public GenderPicker setOnGenderSelectedListener(OnGenderSelectedListener listener) {
		this.listener = listener;
		return this;
	}
	
	public Dialog createDialog() {
		dialog = builder.create();
		return dialog;
	}
	
	public interface OnGenderSelectedListener {
		
		void onGenderSelected(int position, String gender);
		
	}
}
