/*
 * Passes the holder's currently bound connection to the presenter's showConnection when the view
 * it is attached to is clicked.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

class MutualFriendsHeaderClickListener implements View.OnClickListener {
    final MutualFriendsViewHolder holder;

    MutualFriendsHeaderClickListener(MutualFriendsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.showConnection(holder.connection);
    }
}
