/*
 * Makes a click anywhere on the notification row flip the checkbox, which in turn triggers
 * NotificationCheckListener and the presenter update.
 */
package com.cynefen.ui.activity.internship;

import android.view.View;

class NotificationRowClickListener implements View.OnClickListener {

    final InternshipSearchSettingActivity activity;

    NotificationRowClickListener(InternshipSearchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mCbReceiveNotification.setChecked(!activity.mCbReceiveNotification.isChecked());
    }

}
