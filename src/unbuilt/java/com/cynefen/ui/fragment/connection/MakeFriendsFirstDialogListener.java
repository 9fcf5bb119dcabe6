/*
 * Item-click handler for a two-choice dialog. Choice 0 has the presenter load connections, choice
 * 1 loads more connections, and any other index does nothing. The dialog is dismissed after every
 * click.
 */
package com.cynefen.ui.fragment.connection;

import android.content.DialogInterface;

class MakeFriendsFirstDialogListener implements DialogInterface.OnClickListener {

    final MakeFriendsFragment fragment;

    MakeFriendsFirstDialogListener(final MakeFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.presenter.loadConnections();
                break;
            case 1:
                fragment.presenter.loadMoreConnections();
                break;
            default:
                break;
        }
        fragment.dialog.dismiss();
    }
}
