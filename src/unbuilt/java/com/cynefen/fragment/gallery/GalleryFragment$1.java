/*
 * Handles the first load that onViewCreated starts on a mobile network. a() repeats the load into
 * imageView with placeholder and error drawables; b() shows the click-to-load view and switches
 * the image click to loading the full image.
 */
package com.cynefen.fragment.gallery;

import android.view.View;

import com.cynefen.R;
import com.cynefen.helper.PicassoImageHelper;
import com.squareup.picasso.Callback;

class GalleryFragment$1 implements Callback {
    final GalleryFragment fragment;

    GalleryFragment$1(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    @Override
    public void a() {
        // Skipped once onDestroyView has reset the view bindings.
        if (fragment.imageView != null) {
            PicassoImageHelper.loadUri(fragment.imageUri, true).a(GalleryFragment.TAG).a(R.drawable.bg_image_placeholder).b(R.drawable.bg_image_error).a(fragment.imageView, new GalleryFragment$1$1(this));
        }
    }

    @Override
    public void b() {
        if (fragment.clickToLoadView != null) {
            fragment.clickToLoadView.setVisibility(View.VISIBLE);
        }
        if (fragment.imageViewClickListener != null) {
            fragment.imageViewClickListener.setClickAction(GalleryFragment$ImageViewOnClickListener.CLICK_ACTION_LOAD_FULL_IMAGE);
        }
    }
}
