/*
 * Forwards a row tap as onInternshipClick with the id of the internship the holder was last bound
 * to.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class InternshipClickListener implements View.OnClickListener {

    final InternshipViewHolder holder;

    InternshipClickListener(InternshipViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onInternshipClick(holder.internship.getId());
    }
}
