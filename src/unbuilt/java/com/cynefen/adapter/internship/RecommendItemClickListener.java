/*
 * Opens the internship behind a recommended row when that row is clicked.
 */
package com.cynefen.adapter.internship;

import android.view.View;

class RecommendItemClickListener implements View.OnClickListener {

    final RecommendInternshipAdapter.ViewHolder holder;

    final RecommendInternshipAdapter adapter;

    RecommendItemClickListener(RecommendInternshipAdapter.ViewHolder holder, RecommendInternshipAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Resolves the item from the position stored at the holder's last bind.
        holder.adapter.openInternship(holder.adapter.internships.get(holder.position).getId());
    }

}
