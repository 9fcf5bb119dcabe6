package com.cynefen.mv_.view.list

import com.cynefen.mv_.view.MessageView

interface LoginView : MessageView {
    /**
     * Ways to retrieve a password, in the order of R.array.text_array_find_password_method, whose
     * selected index is used as the type.
     */
    object RetrieveType {
        const val PHONE = 0
        const val EMAIL = 1
    }

    fun showStep(step: Int)
    fun setLinkEnabled(enabled: Boolean)
    fun showResetResult(result: Int)
    fun finish()
}
