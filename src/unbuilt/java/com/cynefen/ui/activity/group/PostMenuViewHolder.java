/*
 * Caches one menu row's root view, its tv_label text view and its divider, so getView looks them
 * up once at inflation instead of on every bind.
 */
package com.cynefen.ui.activity.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;

class PostMenuViewHolder {

    public View itemView;

    public TextView label;

    public View divider;

    final PostMenuAdapter adapter;

    public PostMenuViewHolder(PostMenuAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        label = (TextView) itemView.findViewById(R.id.tv_label);
        divider = itemView.findViewById(R.id.divider);
    }
}
