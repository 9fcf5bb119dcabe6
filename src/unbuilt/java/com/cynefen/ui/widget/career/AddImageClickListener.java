/*
 * Click handler for the add tile: opens the gallery's image picker with the gallery's current
 * images preselected, then shows it.
 */
package com.cynefen.ui.widget.career;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {

    final AddImageHolder holder;

    final ImageAttachmentGallery gallery;

    AddImageClickListener(AddImageHolder holder, ImageAttachmentGallery gallery) {
        this.holder = holder;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        holder.gallery.imagePicker.setSelectedImages(holder.gallery.images).show();
    }
}
