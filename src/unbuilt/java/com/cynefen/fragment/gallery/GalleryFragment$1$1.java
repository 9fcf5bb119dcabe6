/*
 * Chained callback for the second load started by GalleryFragment$1: a() attaches the photo view
 * through attachPhotoView, and b() does nothing.
 */
package com.cynefen.fragment.gallery;

import com.squareup.picasso.Callback;

class GalleryFragment$1$1 implements Callback {
    final GalleryFragment$1 outerCallback;

    GalleryFragment$1$1(GalleryFragment$1 callback1) {
        outerCallback = callback1;
    }

    @Override
    public void a() {
        outerCallback.fragment.attachPhotoView();
    }

    @Override
    public void b() {
    }
}
