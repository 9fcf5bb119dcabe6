/*
 * Reports to the presenter the uid of the mutual friend at the captured index, looked up in the
 * holder's connection as it stands at click time.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

class MutualFriendClickListener implements View.OnClickListener {
    final MutualFriendsViewHolder holder;
    final int position;

    MutualFriendClickListener(MutualFriendsViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.showMessage(holder.connection.getMutualFriends().get(position).getUid());
    }
}
