/*
 * Click handler for one friend row; on click it passes the row's friendship request, taken from
 * getRequest(), to the listener reached through the row holder's adapter.
 */
package com.cynefen.adapter.connection.friends;

import android.view.View;

class FriendItemClickListener implements View.OnClickListener {

    final FriendItemHolder item;
    final FriendListAdapter adapter;

    FriendItemClickListener(FriendItemHolder item, FriendListAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        item.adapter.listener.onRequestClicked(item.friendship.getRequest());
    }
}
