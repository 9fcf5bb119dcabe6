/*
 * Click handler for the favorite container; each click calls onFavoriteContainerClick on the
 * owning SearchConditionViewHolder's listener.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class FavoriteContainerClickListener implements View.OnClickListener {

    final SearchConditionViewHolder holder;

    /* package */FavoriteContainerClickListener(SearchConditionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onFavoriteContainerClick();
    }
}
