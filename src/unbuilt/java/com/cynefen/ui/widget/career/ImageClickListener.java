/*
 * Opens ImageGalleryActivity with a transition from the clicked view, passing the held image list,
 * a fixed string and the clicked position.
 */
package com.cynefen.ui.widget.career;

import android.app.Activity;
import android.view.View;

import com.cynefen.mv_.model.dto.common.Image;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    private Activity activity;
    private ArrayList<Image> images;

    public ImageClickListener(Activity activity, ArrayList<Image> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer position, as the adapter sets at bind time; a missing tag
        // fails the unboxing.
        int position = (Integer) v.getTag();
        ImageGalleryActivity.startWithTransition(
                activity,
                v,
                images,
                "\u793a\u4f8b\u9644\u4ef6",
                position
        );
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }
}
