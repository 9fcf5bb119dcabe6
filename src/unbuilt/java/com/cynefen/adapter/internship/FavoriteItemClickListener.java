/*
 * Forwards a favorite row's click to the adapter's presenter with the internship id.
 */
package com.cynefen.adapter.internship;

import android.view.View;

class FavoriteItemClickListener implements View.OnClickListener {

    final FavoriteInternshipViewHolder holder;

    final FavoriteInternshipAdapter adapter;

    FavoriteItemClickListener(FavoriteInternshipViewHolder holder, FavoriteInternshipAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Uses the position stored at the last bind. The presenter decides what to do, rather than
        // the listener opening a screen itself.
        holder.adapter.presenter.onInternshipClick(holder.adapter.internships.get(holder.position).getInternship().getId());
    }

}
