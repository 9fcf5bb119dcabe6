package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface SearchFilterViewContract : MessageView {

    /**
     * The start time may be null, and the view both reports and shows it.
     */
    fun getSelectedStartTime(): Long?
    fun showStartTime(startTime: Long?)
    fun showSchool(school: String?)
    fun showAddress(address: String?)
    fun showGender(gender: String?)
    fun finish()

}
