/*
 * Load callback for the first image request. a() starts a second request for the same URI with the
 * offline option, placeholder and failure drawables and a resize transform into the image view.
 * b() shows the click-to-load view and puts the click listener in retry mode.
 */
package com.cynefen.ui.fragment.gallery;

import android.view.View;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.ui.widget.image.ImageResizeTransformation;
import com.squareup.a.m;

class GalleryLoadCallback implements m {

    final GalleryFragment fragment;

    GalleryLoadCallback(GalleryFragment father) {
        this.fragment = father;
    }

    @Override
    public void a() {
        // Both methods check isActive first, so a late callback does nothing once the fragment is
        // no longer active.
        if (fragment.isActive()){
            // The request is tagged with GalleryFragment.TAG, and its result goes to
            // RetryLoadCallback.
            PicassoLoader.loadWithOfflineOption(fragment.imageUri, true).a(GalleryFragment.TAG)
                    .a(R.drawable.pic_loading_large).b(R.drawable.pic_loading_fail_large)
                    .a(new ImageResizeTransformation(fragment.imageUri.toString(), fragment.maxWidth, fragment.maxHeight))
                    .a(fragment.mImageView, new RetryLoadCallback(this));
        }
    }

    @Override
    public void b() {
        if (fragment.isActive()){
            // Either view may be null, so each is checked separately before use.
            if (fragment.clickToLoad != null){
                fragment.clickToLoad.setVisibility(View.VISIBLE);
            }
            if (fragment.clickListener != null){
                fragment.clickListener.setMode(ClickActionListener.MODE_RETRY_LOAD);
            }
        }
    }

}
