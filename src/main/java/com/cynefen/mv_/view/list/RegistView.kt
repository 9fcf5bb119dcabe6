package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds submitting, submit-button enabling and finish to MessageView.
 */
interface RegistView : MessageView {
    fun submit()
    fun setSubmitEnabled(enabled: Boolean)
    fun finish()
}
