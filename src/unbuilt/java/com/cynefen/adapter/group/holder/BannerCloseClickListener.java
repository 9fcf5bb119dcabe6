/*
 * Routes a click on its attached view to the banner holder's listener as closeAd, ignoring which
 * view was clicked.
 */
package com.cynefen.adapter.group.holder;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {
    final BannerViewHolder holder;
    BannerCloseClickListener(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.closeAd();
    }
}
