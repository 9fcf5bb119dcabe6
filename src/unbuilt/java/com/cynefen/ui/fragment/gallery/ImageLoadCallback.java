/*
 * Load callback whose a() sets up the attacher on the fragment; both methods call a() on the
 * progress bar when one exists.
 */
package com.cynefen.ui.fragment.gallery;

import com.squareup.a.m;

class ImageLoadCallback implements m{

    final GalleryFragment fragment;

    ImageLoadCallback(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.setupPhotoViewAttacher();
        if (fragment.progressBar != null) {
            fragment.progressBar.a();
        }
    }

    @Override
    public void b() {
        if (fragment.progressBar != null) {
            fragment.progressBar.a();
        }
    }

}
