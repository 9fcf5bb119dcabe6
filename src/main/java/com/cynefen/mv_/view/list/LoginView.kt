package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

interface LoginView : MessageView {
    companion object {
        /**
         * Kept in the companion object, so callers read LoginView.FIRST and LoginView.SECOND.
         */
        const val FIRST = 0
        const val SECOND = 1
    }

    fun setTitleRes(messageRes: Int)
    fun setMessageRes(messageRes: Int)
    fun setLoginEnabled(enabled: Boolean)
    fun finish()
}
