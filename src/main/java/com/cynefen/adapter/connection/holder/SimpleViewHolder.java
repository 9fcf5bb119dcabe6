/*
 * Plain holder that only wraps its item view; it sets no listener and binds no data.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 单纯是一个View作为RecyclerView 的Item
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

}
