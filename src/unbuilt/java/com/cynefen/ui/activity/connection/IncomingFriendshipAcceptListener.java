/*
 * Dialog button handler bound to one incoming friendship; on click it asks the presenter to accept
 * that friendship and then closes the activity's deleteDialog.
 */
package com.cynefen.ui.activity.connection;

import android.content.DialogInterface;

import com.cynefen.mv_.model.dto.connection.IncomingFriendship;

class IncomingFriendshipAcceptListener implements DialogInterface.OnClickListener {

    final IncomingFriendshipActivity activity;
    final IncomingFriendship friendship;

    IncomingFriendshipAcceptListener(IncomingFriendshipActivity activity, IncomingFriendship friendship) {
        this.activity = activity;
        this.friendship = friendship;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.acceptFriendship(friendship);
        // Dismissal follows the presenter call for any button index, because which is never
        // checked.
        activity.deleteDialog.dismiss();
    }
}
