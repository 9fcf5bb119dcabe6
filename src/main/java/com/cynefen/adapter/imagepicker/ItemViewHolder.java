/*
 * Holds the thumbnail and checkbox of one picker tile, looked up once in
 * ImagePickerAdapter.newView and reused through the view's tag.
 */
package com.cynefen.adapter.imagepicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cynefen.R;

class ItemViewHolder {
    public ImageView logoView;
    public CheckBox checkBox;

    public ItemViewHolder(View itemView) {
        logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_choose);
    }
}
