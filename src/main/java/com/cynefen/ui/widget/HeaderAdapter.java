package com.cynefen.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * The name the group and connection lists use for HeaderWrapperAdapter (the same wrapper: the
 * wrapped rows plus one extra "header" row, the loading view, after them).
 */
public class HeaderAdapter extends HeaderWrapperAdapter {

    public HeaderAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
