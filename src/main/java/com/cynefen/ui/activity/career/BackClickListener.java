/*
 * Forwards any click on the view it is attached to into the career activity's onBackPressed, so
 * that view acts as a back button.
 */
package com.cynefen.ui.activity.career;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CareerActivity activity;

    BackClickListener(CareerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
