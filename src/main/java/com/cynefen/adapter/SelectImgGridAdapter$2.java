package com.cynefen.adapter;

import android.view.View;

/**
 * Add-cell click: asks the fragment to show its image picker.
 */
class SelectImgGridAdapter$2 implements View.OnClickListener {
    final SelectImgGridAdapter adapter;

    SelectImgGridAdapter$2(SelectImgGridAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.fragment.showImagePicker();
    }
}
