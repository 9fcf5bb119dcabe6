/*
 * Holder for one read-only preview tile: a bare ImageView sized as an itemSize square, whose
 * clicks go to the gallery's shared listener, which reads the position tag set at bind time.
 */
package com.cynefen.ui.widget.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class PreviewImageHolder extends RecyclerView.ViewHolder {

    final ImageAttachmentGallery gallery;

    public ImageView imageView;

    public PreviewImageHolder(ImageAttachmentGallery gallery, View itemView) {
        super(itemView);
        this.gallery = gallery;
        imageView = (ImageView) itemView;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(this.gallery.itemSize, this.gallery.itemSize));
        imageView.setOnClickListener(this.gallery.clickListener);
    }

}
