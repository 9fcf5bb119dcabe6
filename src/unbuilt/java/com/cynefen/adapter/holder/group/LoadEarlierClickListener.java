/*
 * Click handler that asks the holder's GroupPostActionsView to hide its progress when the
 * load-earlier row is tapped.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;

class LoadEarlierClickListener implements View.OnClickListener {

    final LoadEarlierViewHolder holder;

    LoadEarlierClickListener(LoadEarlierViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.listener.hideProgress();
    }
}
