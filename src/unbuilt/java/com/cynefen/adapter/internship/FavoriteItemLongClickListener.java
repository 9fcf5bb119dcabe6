/*
 * Forwards a favorite row's long click to the adapter's view, with the id and the row's position.
 */
package com.cynefen.adapter.internship;

import android.view.View;

class FavoriteItemLongClickListener implements View.OnLongClickListener {

    final FavoriteInternshipViewHolder holder;

    final FavoriteInternshipAdapter adapter;

    FavoriteItemLongClickListener(FavoriteInternshipViewHolder holder, FavoriteInternshipAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses getLayoutPosition at click time rather than the stored position. Returning true
        // consumes the long press.
        holder.adapter.view.onInternshipLongClick(holder.adapter.internships.get(holder.getLayoutPosition()).getInternship().getId(), holder.getLayoutPosition());
        return true;
    }

}
