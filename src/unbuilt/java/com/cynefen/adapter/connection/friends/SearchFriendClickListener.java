/*
 * Click handler for the search box of the friend list header; on click it reaches the listener
 * through the holder's delegate and calls refresh.
 */
package com.cynefen.adapter.connection.friends;

import android.view.View;

class SearchFriendClickListener implements View.OnClickListener {

    final FriendListHeaderViewHolder holder;
    final FriendListAdapterDelegate adapter;

    SearchFriendClickListener(FriendListHeaderViewHolder holder, FriendListAdapterDelegate adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.refresh();
    }
}
