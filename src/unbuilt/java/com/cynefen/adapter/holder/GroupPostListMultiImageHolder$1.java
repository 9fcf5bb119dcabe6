/*
 * Forwards a tap on one grid cell to the item presenter. It passes the post bound at click time,
 * the cell's fixed index and its ImageView, so the index matches the position in post.getImages().
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.ImageView;

class GroupPostListMultiImageHolder$1 implements View.OnClickListener {
    final GroupPostListMultiImageHolder holder;
    final int index;
    final ImageView imageView;

    GroupPostListMultiImageHolder$1(GroupPostListMultiImageHolder holder, int index, ImageView imageView) {
        this.holder = holder;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        holder.itemPresenter.onPostViewClick(holder.post, index, imageView);
    }
}
