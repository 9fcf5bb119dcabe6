package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

/**
 * Adds the bound-phone result and enabling of the save button to MessageView.
 */
interface BindPhoneView : MessageView {
    fun onBindSuccess()
    fun setSaveEnabled(enabled: Boolean)
}
