/*
 * Confirms from a dialog button. It dismisses the dialog first and then calls the activity's
 * presenter, so the confirm action starts once the dialog is closing.
 */
package com.cynefen.ui.activity.career;

import android.content.DialogInterface;

class ConfirmDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    final CareerEducationEditActivity activity;

    ConfirmDialogClickListener(CareerEducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The presenter must already be set on the activity when the button is pressed.
        activity.presenter.confirm();
    }
}
