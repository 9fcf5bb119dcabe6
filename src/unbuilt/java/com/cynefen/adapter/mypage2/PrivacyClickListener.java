/*
 * Sends a click on the privacy area to the holder's strategyCallback, which opens the privacy
 * settings.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

    final PrivacyStrategyHolder holder;

    PrivacyClickListener(PrivacyStrategyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.strategyCallback.openPrivacySettings();
    }
}
