/*
 * View contract for binding a phone: a bound callback and a toggle for the bind action.
 */
package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView

/**
 * View Standard
 *
 */
interface BindPhoneView : BaseView {
    fun onBound()
    fun setBindEnabled(enabled: Boolean)
}
