/*
 * Holder for one editable image tile, whose layout root must be a SquareLayout holding the
 * item_iv_img and item_iv_rm image views.
 */
package com.cynefen.ui.widget.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.ui.widget.SquareLayout;

class ImageItemHolder extends RecyclerView.ViewHolder {

    final ImageAttachmentGallery gallery;

    public SquareLayout container;

    public ImageView imageView;

    public ImageView removeView;

    public ImageItemHolder(ImageAttachmentGallery gallery, View itemView) {
        super(itemView);
        this.gallery = gallery;
        container = (SquareLayout) itemView;
        // Reuses the inflated layout params, which exist because the adapter inflates with a
        // parent, and forces an itemSize square.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = this.gallery.itemSize;
        layoutParams.height = this.gallery.itemSize;
        container.setLayoutParams(layoutParams);
        imageView = (ImageView) itemView.findViewById(R.id.item_iv_img);
        // Shared gallery listener; it reads the position tag the adapter sets on each bind.
        imageView.setOnClickListener(this.gallery.clickListener);
        removeView = (ImageView) itemView.findViewById(R.id.item_iv_rm);
        removeView.setOnClickListener(new RemoveImageClickListener(this, this.gallery));
    }

}
