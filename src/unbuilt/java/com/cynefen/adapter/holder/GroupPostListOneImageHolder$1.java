/*
 * Forwards a tap on the single image to the item presenter as image index 0, with the post bound
 * at click time and the holder's image view.
 */
package com.cynefen.adapter.holder;

import android.view.View;

class GroupPostListOneImageHolder$1 implements View.OnClickListener {
    final GroupPostListOneImageHolder holder;

    GroupPostListOneImageHolder$1(GroupPostListOneImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.itemPresenter.onPostViewClick(holder.post, 0, holder.imageView);
    }
}
