/*
 * AlertDialog builder that applies the AppTheme_Dialog style by default. A second constructor
 * takes any theme resource id.
 */
package com.cynefen.ui.dialog;

import android.content.Context;

import com.cynefen.R;

public class ThemedDialog extends android.support.v7.app.AlertDialog.Builder {
    public ThemedDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
