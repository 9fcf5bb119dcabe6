/*
 * On click, reports the pid of the third post in the holder's current recommendData to the
 * presenter.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class ThirdPostClickListener implements View.OnClickListener {
    final GroupPostRecommendViewHolder holder;

    ThirdPostClickListener(GroupPostRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.presenter.showMessage(holder.recommendData.getPosts().get(2).getPid());
    }
}
