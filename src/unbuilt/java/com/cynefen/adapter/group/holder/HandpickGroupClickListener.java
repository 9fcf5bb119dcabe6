/*
 * Opens the group detail for the holder's position field on click; the position is read at click
 * time, not when constructed.
 */
package com.cynefen.adapter.group.holder;

import android.view.View;

class HandpickGroupClickListener implements View.OnClickListener {
    final GroupHandpickViewHolder holder;

    HandpickGroupClickListener(GroupHandpickViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openGroupDetail(holder.position);
    }
}
