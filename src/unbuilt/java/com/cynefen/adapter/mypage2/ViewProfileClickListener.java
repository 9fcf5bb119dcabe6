/*
 * Sends a click on the view-profile button to the holder's navigator, which opens the user's own
 * career page.
 */
package com.cynefen.adapter.mypage2;

import android.view.View;

class ViewProfileClickListener implements View.OnClickListener {

    final PrivacyStrategyHolder holder;

    ViewProfileClickListener(PrivacyStrategyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.navigator.openOwnCareer();
    }

}
