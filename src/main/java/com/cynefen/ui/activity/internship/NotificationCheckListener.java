/*
 * Passes each change of the notification checkbox to the presenter's setPushEnabled, whether it
 * comes from a tap, the row listener or setNotificationChecked.
 */
package com.cynefen.ui.activity.internship;

import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    final InternshipSearchSettingActivity activity;

    NotificationCheckListener(InternshipSearchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.presenter.setPushEnabled(b);
    }

}
