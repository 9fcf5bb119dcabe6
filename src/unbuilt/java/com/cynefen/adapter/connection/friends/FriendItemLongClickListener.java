/*
 * Long-click handler for one friend row; it hands the row's whole friendship object to the
 * listener reached through the row holder's adapter.
 */
package com.cynefen.adapter.connection.friends;

import android.view.View;

class FriendItemLongClickListener implements View.OnLongClickListener {

    final FriendItemHolder item;
    final FriendListAdapter adapter;

    FriendItemLongClickListener(FriendItemHolder item, FriendListAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        item.adapter.listener.onFriendshipLongClicked(item.friendship);
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // normal click for the same press.
        return true;
    }
}
