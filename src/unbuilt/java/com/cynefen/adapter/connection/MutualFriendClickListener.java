/*
 * Row click handler that opens CareerActivity for the bound mutual friend, passing its uid under
 * the EXTRA_USER_ID key. The holder's adapter context both builds and starts the intent.
 */
package com.cynefen.adapter.connection;

import android.content.Intent;
import android.view.View;

import com.cynefen.ui.activity.career.CareerActivity;

class MutualFriendClickListener implements View.OnClickListener {

    final MutualFriendViewHolder holder;
    final MutualFriendsAdapter adapter;

    MutualFriendClickListener(MutualFriendViewHolder holder, MutualFriendsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(holder.adapter.context, CareerActivity.class);
        i.putExtra("EXTRA_USER_ID", holder.mutualFriend.getUid());
        holder.adapter.context.startActivity(i);
    }
}
