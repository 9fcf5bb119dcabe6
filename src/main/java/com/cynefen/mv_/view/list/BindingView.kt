package com.cynefen.mv_.view.list

import com.cynefen.common.SharePlatform
import com.cynefen.mv_.view.MessageView

interface BindingView : MessageView {
    /**
     * Both confirmations take an operation that runs once the user confirms; what it returns is
     * not used.
     */
    fun showRebindPhoneConfirm(confirmOperation: () -> Any?)
    fun showRebindThirdPartyConfirm(thirdParty: SharePlatform, confirmOperation: () -> Any?)
    fun openBindPhone(phone: String?)
    fun showPhone(phone: String?)
    fun showQq(qq: String?)
    fun showWechat(wechatNick: String?)
    fun showSinaWeibo(sinaNick: String?)
    fun showBaidu(baiduNick: String?)
}
