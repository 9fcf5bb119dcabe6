/*
 * Callback for loadFullImage: a() attaches the photo view and then calls the progress bar's a(),
 * while b() only calls the progress bar's a(). Both skip the bar once the bindings are reset.
 */
package com.cynefen.fragment.gallery;

import com.squareup.picasso.Callback;

class GalleryFragment$2 implements Callback {
    final GalleryFragment fragment;

    GalleryFragment$2(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    @Override
    public void a() {
        fragment.attachPhotoView();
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
