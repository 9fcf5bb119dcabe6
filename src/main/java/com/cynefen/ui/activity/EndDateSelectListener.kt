/*
 * Relays end-date picker results to ReplenishProfileActivity, passing the picked millis, or null
 * on clear, to presenter.showCompanyId and showEndTime.
 */
package com.cynefen.ui.activity

import com.cynefen.ui.dialog.DatePickerCallback

class EndDateSelectListener(private val activity: ReplenishProfileActivity) : DatePickerCallback {


    override fun onDateSelected(millis: Long) {
        activity.presenter.showCompanyId(millis)
        activity.showEndTime(millis)
    }

    override fun onCleared() {
        activity.presenter.showCompanyId(null)
        activity.showEndTime(null)
    }
}
