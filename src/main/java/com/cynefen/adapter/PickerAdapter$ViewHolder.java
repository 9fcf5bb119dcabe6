/*
 * Holds the thumbnail and selection checkbox of one picker cell; PickerAdapter tags both with the
 * image path so their listeners know which image they belong to.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cynefen.R;

class PickerAdapter$ViewHolder {

        public ImageView imageView;
        public CheckBox checkBox;

        public PickerAdapter$ViewHolder(View view) {
            this.imageView = (ImageView)view.findViewById(R.id.iv_picker);
            this.checkBox = (CheckBox)view.findViewById(R.id.cb_selector);
        }

    }
