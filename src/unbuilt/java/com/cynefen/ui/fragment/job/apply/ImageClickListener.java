/*
 * Binds one Image to a click handler: each click hands that same Image, fixed at construction, to
 * the fragment's profile presenter.
 */
package com.cynefen.ui.fragment.job.apply;

import android.view.View;

import com.cynefen.mv_.model.dto.common.Image;

class ImageClickListener implements View.OnClickListener {

    final MyFragment fragment;
    final Image image;

    ImageClickListener(MyFragment fragment, Image image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        fragment.profilePresenter.onImageClick(image);
    }
}
