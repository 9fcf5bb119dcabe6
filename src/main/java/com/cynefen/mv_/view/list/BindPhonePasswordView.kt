package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds submitting, keyboard hiding and submit-button enabling to MessageView.
 */
interface BindPhonePasswordView : MessageView {
    fun submit()
    fun hideKeyboard()
    fun setSubmitEnabled(enabled: Boolean)
}
