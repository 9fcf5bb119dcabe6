/*
 * Plain ViewHolder that holds the extra row view built by HeaderWrapperAdapter.
 */
package com.cynefen.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
