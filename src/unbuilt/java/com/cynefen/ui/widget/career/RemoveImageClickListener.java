/*
 * Asks the gallery to remove the Image carried in the tapped view's tag, then refreshes every row.
 */
package com.cynefen.ui.widget.career;

import android.view.View;

import com.cynefen.mv_.model.dto.common.Image;

class RemoveImageClickListener implements View.OnClickListener {

    final ImageItemHolder holder;

    final ImageAttachmentGallery gallery;

    RemoveImageClickListener(ImageItemHolder holder, ImageAttachmentGallery gallery) {
        this.holder = holder;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        Image image = (Image) v.getTag();
        holder.gallery.removeImage(image);
        // Full refresh: later positions shift and the add tile may reappear.
        holder.gallery.adapter.notifyDataSetChanged();
    }
}
