/*
 * Closes the delete confirmation dialog without sending a request or changing the fragment's
 * deleting flag. A null dialog is ignored.
 */
package com.cynefen.fragment.mycenter;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final AttenSenceListFragment fragment;
    final Dialog dialog;


    DeleteCancelListener(AttenSenceListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
