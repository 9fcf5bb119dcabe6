/*
 * Dialog base that passes theme 0, so AppCompatDialog picks its default dialog theme.
 */
package com.cynefen.ui.dialog;

import android.content.Context;

public class BaseDialog extends android.support.v7.app.AppCompatDialog {
    protected BaseDialog(Context context) {
        super(context, 0);
    }
}
