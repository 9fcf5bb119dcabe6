package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds the two ways on after binding (home, or completing the profile first) and submit-button
 * enabling to MessageView.
 */
interface BindPhonePasswordView : MessageView {
    fun onSuccess()
    fun openReplenishProfile()
    fun setSubmitEnabled(enabled: Boolean)
}
