/*
 * Turns a tap on the banner image into onBannerClick on the owning BannerViewHolder's listener.
 */
package com.cynefen.adapter.internship.list;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final BannerViewHolder holder;

    BannerClickListener(BannerViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onBannerClick();
    }
}
