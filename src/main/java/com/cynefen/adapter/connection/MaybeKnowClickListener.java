/*
 * Row click handler that passes the bound person's uid to the presenter's showMessage. It reads
 * the person from the holder at click time, so it follows rebinding.
 */
package com.cynefen.adapter.connection;

import android.view.View;

class MaybeKnowClickListener implements View.OnClickListener {

    final MaybeKnowViewHolder holder;
    final MaybeKnowAdapter adapter;

    MaybeKnowClickListener(MaybeKnowViewHolder holder, MaybeKnowAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.presenter.showMessage(holder.interested.getUid());
    }
}
