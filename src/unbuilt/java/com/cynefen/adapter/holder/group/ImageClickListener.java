/*
 * Click handler for one grid cell. It reports the holder's current post, the cell's fixed index
 * and the cell's ImageView to the post action listener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {

    final GroupPostImagesViewHolder holder;
    final int index;
    final ImageView imageView;

    ImageClickListener(GroupPostImagesViewHolder holder, int index, ImageView view) {
        this.holder = holder;
        this.index = index;
        this.imageView = view;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.onPostImageClick(holder.post, index, imageView);
    }
}
