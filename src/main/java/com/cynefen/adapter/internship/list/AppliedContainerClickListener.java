/*
 * Click handler for the applied container: each click calls onAppliedContainerClick on the
 * listener of the owning SearchConditionViewHolder, read when the click happens.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class AppliedContainerClickListener implements View.OnClickListener {

    final SearchConditionViewHolder holder;

    /* package */AppliedContainerClickListener(SearchConditionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onAppliedContainerClick();
    }
}
