/*
 * Receives date picker results, stores the start time on SearchCareerFilterActivity, then passes
 * that stored value back to the activity's updateStartTime.
 */
package com.cynefen.ui.activity.career

import com.cynefen.ui.dialog.DatePickerCallback

class CareerFilterSelectionHandler(private val activity: SearchCareerFilterActivity) : DatePickerCallback {

    override fun onDateSelected(timeStamp: Long) {
        activity.selectedStartTime = timeStamp
        activity.updateStartTime(activity.selectedStartTime)
    }

    /**
     * Clearing stores null, and updateStartTime is still called with that null.
     */
    override fun onCleared() {
        activity.selectedStartTime = null
        activity.updateStartTime(activity.selectedStartTime)
    }
}
