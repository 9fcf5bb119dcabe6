/*
 * Closes the dialog whose button was pressed and does nothing else, so the education edit screen
 * stays open.
 */
package com.cynefen.ui.activity.career;

import android.content.DialogInterface;

class CancelDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final CareerEducationEditActivity activity;

    CancelDialogClickListener(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
