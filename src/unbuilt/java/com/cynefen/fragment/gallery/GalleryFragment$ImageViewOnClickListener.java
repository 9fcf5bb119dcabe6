/*
 * Decides what a click on the image does, as set by the load code: finish the activity, or load
 * the full image after GalleryFragment$1.b() switches it.
 */
package com.cynefen.fragment.gallery;

import android.view.View;

class GalleryFragment$ImageViewOnClickListener implements View.OnClickListener {
    static final int CLICK_ACTION_FINISH_ACTIVITY = 2;
    static final int CLICK_ACTION_LOAD_FULL_IMAGE = 1;

    final GalleryFragment fragment;
    private int clickAction;

    GalleryFragment$ImageViewOnClickListener(GalleryFragment galleryfragment)
    {
        fragment = galleryfragment;
        // Starts in finish mode, so a click before any load outcome closes the activity.
        clickAction = CLICK_ACTION_FINISH_ACTIVITY;
    }

    @Override
    public void onClick(View view)
    {
        switch (clickAction)
        {
            case CLICK_ACTION_LOAD_FULL_IMAGE:
                fragment.loadFullImage();
                break;
            case CLICK_ACTION_FINISH_ACTIVITY:
                fragment.getActivity().finish();
                break;
            // Any unknown value also finishes the activity.
            default:
                fragment.getActivity().finish();
                break;
        }
    }

    public void setClickAction(int clickAction)
    {
        this.clickAction = clickAction;
    }
}
