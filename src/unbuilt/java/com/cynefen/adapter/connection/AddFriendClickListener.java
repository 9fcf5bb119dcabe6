/*
 * Click handler that sends the bound person's uid to the presenter's onUserClick, reading the
 * person from the holder when clicked.
 */
package com.cynefen.adapter.connection;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

    final ConnectionAdapter controller;
    final InterestedViewHolder target;

    AddFriendClickListener(InterestedViewHolder target, ConnectionAdapter controller) {
        this.target = target;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        target.adapter.presenter.onUserClick(target.interested.getUid());
    }
}
