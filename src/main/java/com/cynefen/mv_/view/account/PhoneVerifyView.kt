package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView

/**
 * View standard.
 *
 */
interface PhoneVerifyView : BaseView {
    fun onCodeSent()
    /**
     * Takes a count in seconds. Resend is toggled separately by enableResend and disableResend.
     */
    fun showCountdown(seconds: Int)
    fun onCodeError()
    fun enableResend()
    fun disableResend()
}
