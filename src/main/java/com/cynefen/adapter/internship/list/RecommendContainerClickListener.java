/*
 * Click handler for the recommend container; each click calls onRecommendContainerClick on the
 * owning SearchConditionViewHolder's listener.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class RecommendContainerClickListener implements View.OnClickListener {

    final SearchConditionViewHolder holder;

    /* package */RecommendContainerClickListener(SearchConditionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onRecommendContainerClick();
    }


}
