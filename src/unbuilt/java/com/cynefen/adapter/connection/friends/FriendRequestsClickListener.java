/*
 * Click handler for the friend-requests area of the friend list header; on click it reaches the
 * listener through the holder's delegate and calls showLoading.
 */
package com.cynefen.adapter.connection.friends;

import android.view.View;

class FriendRequestsClickListener implements View.OnClickListener {

    final FriendListHeaderViewHolder holder;
    final FriendListAdapterDelegate adapter;

    FriendRequestsClickListener(FriendListHeaderViewHolder holder, FriendListAdapterDelegate adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.showLoading();
    }
}
