/*
 * Holder for the add tile; the item view must be an ImageView, which is sized, given its icon and
 * wired to open the picker once, at construction.
 */
package com.cynefen.ui.widget.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class AddImageHolder extends RecyclerView.ViewHolder {

    final ImageAttachmentGallery gallery;

    public ImageView imageView;

    public AddImageHolder(ImageAttachmentGallery gallery, View itemView) {
        super(itemView);
        this.gallery = gallery;
        imageView = (ImageView) itemView;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(this.gallery.itemSize, this.gallery.itemSize));
        // All setup happens here because onBindViewHolder skips this holder.
        imageView.setImageResource(this.gallery.addImageResId);
        imageView.setOnClickListener(new AddImageClickListener(this, this.gallery));
    }
}
