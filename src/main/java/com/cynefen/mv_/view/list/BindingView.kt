package com.cynefen.mv_.view.list

import com.cynefen.common.SharePlatform
import com.cynefen.mv_.view.MessageView

interface BindingView : MessageView {
    /**
     * Both callbacks take no arguments and return Any, so a caller cannot rely on what they
     * return.
     */
    fun setResultCallback(callback: () -> Any)
    fun bindPlatform(platform: SharePlatform, callback: () -> Any)

    /**
     * account and phone may be null; name, nickname, avatar and status may not.
     */
    fun showAccount(account: String?)
    fun showPhone(phone: String?)
    fun showName(name: String)
    fun showNickname(nickname: String)
    fun showAvatar(url: String)
    fun showStatus(status: String)
}
