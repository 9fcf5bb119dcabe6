/*
 * Click handler for the search condition area; each click calls onSearchConditionClick on the
 * owning SearchConditionViewHolder's listener.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class SearchConditionClickListener implements View.OnClickListener {

    final SearchConditionViewHolder holder;

    /* package */SearchConditionClickListener(SearchConditionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onSearchConditionClick();
    }
}
