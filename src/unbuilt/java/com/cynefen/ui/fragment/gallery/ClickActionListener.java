/*
 * Handles clicks on the fragment by a mode field, either reloading the image or finishing the host
 * activity. It starts in exit mode, and GalleryLoadCallback switches it to retry.
 */
package com.cynefen.ui.fragment.gallery;

import android.view.View;

class ClickActionListener implements View.OnClickListener {

    final GalleryFragment fragment;

    static final int MODE_EXIT = 2;

    static final int MODE_RETRY_LOAD = 1;

    private int mode;

    ClickActionListener(GalleryFragment fragment) {
        this.fragment = fragment;
        mode = MODE_EXIT;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case MODE_RETRY_LOAD:
                fragment.loadImage();
                break;
            case MODE_EXIT:
                fragment.getActivity().finish();
                break;
            // Any other mode value falls back to finishing the activity, the same as MODE_EXIT.
            default:
                fragment.getActivity().finish();
                break;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
