/*
 * View contract for registration: a success callback, a toggle for the register action, and
 * finish.
 */
package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView

/**
 * View standard
 *
 */
interface RegisterView : BaseView {
    fun onRegistered()
    fun setRegisterEnabled(enabled: Boolean)
    fun finish()
}
