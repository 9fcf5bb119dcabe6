/*
 * Click handler for the single-image row. It reports the post, image index 0 and the image view to
 * the action listener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class SingleImageClickListener implements View.OnClickListener {

    final SingleImageViewHolder holder;

    SingleImageClickListener(SingleImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.onPostImageClick(holder.post, 0, holder.image);
    }
}
