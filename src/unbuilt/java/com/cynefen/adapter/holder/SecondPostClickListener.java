/*
 * On click, reports the pid of the second recommended post to the presenter, returning without
 * action when the current data has fewer than two posts.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class SecondPostClickListener implements View.OnClickListener {
    final GroupPostRecommendViewHolder holder;

    SecondPostClickListener(GroupPostRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.recommendData.getPosts().size() < 2) {
            return;
        }
        holder.presenter.showMessage(holder.recommendData.getPosts().get(1).getPid());
    }
}
