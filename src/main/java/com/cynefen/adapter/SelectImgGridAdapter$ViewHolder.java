/*
 * Caches the image view and delete button of one grid cell. The adapter stores it as the inflated
 * cell's tag and reads it back when the cell is reused.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;

class SelectImgGridAdapter$ViewHolder {
    public View rootView;
    public ImageView imageView;
    public ImageView deleteImageView;

    public SelectImgGridAdapter$ViewHolder(View convertView) {
        rootView = convertView;
        imageView = (ImageView) convertView.findViewById(R.id.imageView_image_column);
        deleteImageView = (ImageView) convertView.findViewById(R.id.imageView_delete);
    }

}
