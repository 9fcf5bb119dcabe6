/*
 * Click handler for the maybe-know area of the friend list header; on click it reaches the
 * listener through the holder's delegate and calls hideLoading.
 */
package com.cynefen.adapter.connection.friends;

import android.view.View;

class MaybeKnowClickListener implements View.OnClickListener {

    final FriendListHeaderViewHolder holder;
    final FriendListAdapterDelegate adapter;

    MaybeKnowClickListener(FriendListHeaderViewHolder holder, FriendListAdapterDelegate adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.hideLoading();
    }
}
