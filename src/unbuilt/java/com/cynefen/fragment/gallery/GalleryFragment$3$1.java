package com.cynefen.fragment.gallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Registered by GalleryFragment$3 as the attacher's view-tap listener; any tap sends a back press
 * to the hosting activity.
 */
class GalleryFragment$3$1 implements PhotoViewAttacher.OnViewTapListener {
    final GalleryFragment$3 outer;

    GalleryFragment$3$1(GalleryFragment$3 runnable) {
        outer = runnable;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        outer.fragment.getActivity().onBackPressed();
    }
}
