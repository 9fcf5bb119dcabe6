/*
 * Positive-button handler for the post delete warning. It reaches the presenter through the menu
 * item listener, its adapter and the activity, and calls deletePost().
 */
package com.cynefen.ui.activity.group;

import android.content.DialogInterface;

class DeletePostConfirmListener implements DialogInterface.OnClickListener {

    final PostMenuItemClickListener parent;

    DeletePostConfirmListener(PostMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.activity.presenter.deletePost();
    }
}
