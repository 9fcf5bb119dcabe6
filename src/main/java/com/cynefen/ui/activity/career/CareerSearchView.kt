/*
 * Declares the screens a career search presenter drives: message, count, empty state.
 */
package com.cynefen.ui.activity.career

import com.cynefen.mv_.view.MessageView

interface CareerSearchView : MessageView {

    fun showMessage(message: String?)

    fun showCount(count: Int)

    fun showEmpty()
}
