package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds showing the protocol, submit-button enabling and finish to MessageView.
 */
interface RegistView : MessageView {
    fun showProtocol()
    fun setSubmitEnabled(enabled: Boolean)
    fun finish()
}
