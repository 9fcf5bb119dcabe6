/*
 * On click, asks the holder's presenter to show the message for the pid of the first post in the
 * holder's current recommendData.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class FirstPostClickListener implements View.OnClickListener {
    final GroupPostRecommendViewHolder holder;

    FirstPostClickListener(GroupPostRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.presenter.showMessage(holder.recommendData.getPosts().get(0).getPid());
    }
}
