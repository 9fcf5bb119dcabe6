/*
 * View contract for account binding. bindPlatform and showBindResult each take a no-argument
 * callback returning Any. The remaining methods display the phone, code, platform, token, errors
 * and messages.
 */
package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView
import com.cynefen.common.SharePlatform

/**
 * View Standard
 *
 */
interface AccountBindingView : BaseView {
    fun bindPlatform(platform: SharePlatform, callback: () -> Any)

    fun showBindResult(callback: () -> Any)

    fun showError(message: String)
    fun showPhone(phone: String)
    fun showCode(code: String)
    fun showPlatform(platform: String)
    fun showToken(token: String)
    fun showMessage(message: String)
}
