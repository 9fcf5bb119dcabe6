/*
 * Runs 300 ms after attachPhotoView posts it. It wraps imageView in a PhotoViewAttacher and wires
 * up the tap-to-go-back and long-press-to-save listeners.
 */
package com.cynefen.fragment.gallery;

import uk.co.senab.photoview.PhotoViewAttacher;

class GalleryFragment$3 implements Runnable {
    final GalleryFragment fragment;

    GalleryFragment$3(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    @Override
    public void run() {
        // Skipped if the view bindings were reset during the delay.
        if (fragment.imageView != null) {
            fragment.photoViewAttacher = new PhotoViewAttacher(fragment.imageView);
            fragment.photoViewAttacher.setOnViewTapListener(new GalleryFragment$3$1(this));
            fragment.photoViewAttacher.setOnPhotoTapListener(new GalleryFragment$3$2(this));
            fragment.photoViewAttacher.setOnLongClickListener(new GalleryFragment$3$3(this));
            // Horizontal span of the rectangle b() returns. For example, left 0 and right 720 give
            // 720, so a c() width of 1080 leads to b(true).
            int displayWidth = (int) (fragment.photoViewAttacher.b().right - fragment.photoViewAttacher.b().left);
            if (fragment.photoViewAttacher.c().getWidth() > displayWidth) {
                fragment.photoViewAttacher.b(true);
            }
        }
    }
}
