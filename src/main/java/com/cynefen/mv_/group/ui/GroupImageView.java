/*
 * Contract for loading images by URL or by position into a given ImageView, and for clearing them.
 */
package com.cynefen.mv_.group.ui;

import android.widget.ImageView;

public interface GroupImageView {
    void loadUrl(String url);

    void loadImage(int position, ImageView imageView);

    void clearImages();
}
