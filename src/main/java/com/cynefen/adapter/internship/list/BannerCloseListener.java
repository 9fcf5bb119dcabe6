/*
 * Turns a tap on the banner's close button into onBannerClose on the owning BannerViewHolder's
 * listener.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {

    final BannerViewHolder holder;

    BannerCloseListener(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onBannerClose();
    }
}
