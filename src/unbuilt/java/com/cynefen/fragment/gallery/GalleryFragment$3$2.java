package com.cynefen.fragment.gallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Registered by GalleryFragment$3 as the attacher's photo-tap listener; a tap sends a back press
 * to the hosting activity, the same as a view tap.
 */
class GalleryFragment$3$2 implements PhotoViewAttacher.OnPhotoTapListener {
    final GalleryFragment$3 outer;

    GalleryFragment$3$2(GalleryFragment$3 runnable) {
        outer = runnable;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        outer.fragment.getActivity().onBackPressed();
    }
}
