package com.cynefen.mv_.view.account

import com.cynefen.mv_.view.MessageView

/**
 * View standard.
 *
 */
interface PhoneVerifyView : MessageView {
    fun onVerifyCodeSent()
    /**
     * Takes a count in seconds. The get-code button is set again by resetGetCodeButton and
     * updateGetCodeButton.
     */
    fun showCountdown(seconds: Int)
    fun updateSubmitState()
    fun resetGetCodeButton()
    fun updateGetCodeButton()
}
