/*
 * Routes a click on its attached view to the banner holder's listener as clickAd, ignoring which
 * view was clicked.
 */
package com.cynefen.adapter.group.holder;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerViewHolder holder;
    BannerClickListener(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.clickAd();
    }
}
