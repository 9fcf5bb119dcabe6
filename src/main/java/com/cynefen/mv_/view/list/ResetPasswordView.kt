/*
 * Reset-password screen calls; showError takes a message resource id rather than text.
 */
package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

interface ResetPasswordView : MessageView {
    fun showTips()
    fun submit()
    fun hideKeyboard()
    fun showError(messageRes: Int)
    fun clearInputs()
}
