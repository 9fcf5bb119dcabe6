/*
 * Dialog button handler that calls the activity presenter's confirmAction() and then dismisses the
 * dialog.
 */
package com.cynefen.ui.activity.group;

import android.content.DialogInterface;

class ConfirmActionClickListener implements DialogInterface.OnClickListener {

    final GroupPostActivity activity;

    ConfirmActionClickListener(GroupPostActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.confirmAction();
        // Dismissing comes after the presenter call, so the dialog is still showing while
        // confirmAction runs.
        dialog.dismiss();
    }
}
