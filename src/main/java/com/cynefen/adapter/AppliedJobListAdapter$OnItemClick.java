/*
 * Row click handler that passes the bound position to the adapter's item click listener when one
 * is set.
 */
package com.cynefen.adapter;

import android.view.View;

class AppliedJobListAdapter$OnItemClick implements View.OnClickListener {
    final AppliedJobListAdapter adapter;
    private int position;

    AppliedJobListAdapter$OnItemClick(AppliedJobListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called from the view holder's bind, so the position matches the item currently shown.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener!=null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
