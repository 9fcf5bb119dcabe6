/*
 * Callback for taps on a post image, given the tapped view and that image's data.
 */
package com.cynefen.adapter.holder;

import android.widget.ImageView;

import com.cynefen.dto.common.Image;

public interface GroupPostImageHolder$OnClickImagePartListener {
    void onImagePartClick(ImageView imageView, Image image);
}
