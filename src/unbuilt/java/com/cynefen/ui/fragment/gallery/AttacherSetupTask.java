/*
 * Builds the photo-view attacher on the fragment's image view and wires two tap listeners that
 * leave the screen and a long-click listener that offers saving. It then calls b(true) on the
 * attacher when the view is wider than the rect it reports.
 */
package com.cynefen.ui.fragment.gallery;

class AttacherSetupTask implements Runnable {

    final GalleryFragment fragment;

    AttacherSetupTask(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // ImageView might have been completely destroyed by the time this runs
        if (fragment.mImageView == null) {
            return;
        }
        fragment.photoViewAttacher = new h.a.a.a.d_2(fragment.mImageView);
        fragment.photoViewAttacher.a(new ExitOnTapListener(this));
        fragment.photoViewAttacher.a(new ExitOnViewTapListener(this));
        fragment.photoViewAttacher.a(new SaveOnLongClickListener(this));
        // rect holds right minus left of b(), cut to an int. For example, a span of 300.7 gives
        // 300, and a view width of 480 is larger, so b(true) runs.
        int rect = (int) (fragment.photoViewAttacher.b().right - fragment.photoViewAttacher.b().left);
        int ivSize= fragment.photoViewAttacher.c().getWidth();
        if (ivSize > rect) {
            fragment.photoViewAttacher.b(true);
        }
    }

}
