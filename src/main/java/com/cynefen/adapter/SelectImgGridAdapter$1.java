package com.cynefen.adapter;

import android.view.View;

class SelectImgGridAdapter$1 implements View.OnClickListener {
    final SelectImgGridAdapter adapter;

    SelectImgGridAdapter$1(SelectImgGridAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {

        // Position comes from the tag set in getView. The grid is redrawn because later paths
        // shift down.
        int position = (Integer) v.getTag();

        adapter.paths.remove(position);

        adapter.notifyDataSetChanged();
    }
}
