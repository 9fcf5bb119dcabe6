/*
 * View contract for setting a password: success and error callbacks, plus setPasswordEnabled as a
 * toggle.
 */
package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView

/**
 * View Standard
 *
 */
interface AccountPasswordView : BaseView {
    fun onPasswordSet()
    fun onPasswordError()

    fun setPasswordEnabled(enabled: Boolean)
}
