/*
 * Opens the post at the holder's position field on click; the position is read at click time, not
 * captured at construction.
 */
package com.cynefen.adapter.group.holder;

import android.view.View;

class HandpickClickListener implements View.OnClickListener {
    final GroupHandpickViewHolder holder;

    HandpickClickListener(GroupHandpickViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openPost(holder.position);
    }
}
