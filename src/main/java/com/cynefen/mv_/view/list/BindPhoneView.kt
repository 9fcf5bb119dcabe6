package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds code requests and enabling of the code button to MessageView.
 */
interface BindPhoneView : MessageView {
    fun requestCode()
    fun setCodeEnabled(enabled: Boolean)
}
