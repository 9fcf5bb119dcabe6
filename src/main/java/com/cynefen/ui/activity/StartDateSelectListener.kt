/*
 * Relays a picked start date in millis to ReplenishProfileActivity, first to presenter.showUserId
 * and then to showStartTime.
 */
package com.cynefen.ui.activity

import com.cynefen.ui.dialog.DatePickerCallback

class StartDateSelectListener(private val activity: ReplenishProfileActivity) : DatePickerCallback {

    override fun onDateSelected(millis: Long) {
        activity.presenter.showUserId(millis)
        activity.showStartTime(millis)
    }

    override fun onCleared() {

    }
}
