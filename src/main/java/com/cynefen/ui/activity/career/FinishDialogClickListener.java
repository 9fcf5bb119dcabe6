/*
 * Closes the education edit screen from a dialog button, whichever button index was pressed.
 */
package com.cynefen.ui.activity.career;

import android.content.DialogInterface;

class FinishDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final CareerEducationEditActivity activity;

    FinishDialogClickListener(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, then the activity is finished.
        dialogInterface.dismiss();
        activity.finish();
    }
}
