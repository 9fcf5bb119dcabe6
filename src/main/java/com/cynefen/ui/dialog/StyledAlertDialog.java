/*
 * Provides an AlertDialog builder that applies the app dialog theme by default, or a theme chosen
 * by the caller.
 */
package com.cynefen.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.cynefen.R;

public class StyledAlertDialog extends AlertDialog {

	protected StyledAlertDialog() {
		super(null, 0);
	}
	
	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context, R.style.AppTheme_Dialog);
		}

		public Builder(Context context, int themeResId) {
			super(context, themeResId);
		}

	}

}
