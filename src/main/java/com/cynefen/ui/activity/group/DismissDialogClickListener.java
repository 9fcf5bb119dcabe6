/*
 * Dialog button handler that only dismisses the dialog it is attached to, whatever button index
 * arrives in which.
 */
package com.cynefen.ui.activity.group;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final GroupPostActivity activity;

    DismissDialogClickListener(GroupPostActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
