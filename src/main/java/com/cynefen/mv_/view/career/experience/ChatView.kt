/*
 * View contract for an experience chat screen. It displays a title, subtitle, hint, label,
 * message, tip and count. It sets sending and editable states, scrolls to or updates items by
 * position, and navigates to the user's career.
 */
package com.cynefen.mv_.view.career.experience

import com.cynefen.module.BaseView

/**
 * View standard
 *
 */
interface ChatView : BaseView {
    fun showCount(count: Int)
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun showHint(hint: String)
    fun showLabel(label: String)
    fun showMessage(message: String)
    fun setSending(sending: Boolean)
    fun toMyCareer()
    fun showPosition(position: Int)
    fun updateItem(position: Int, added: Boolean)
    fun setEditable(editable: Boolean)
    fun showTip(tip: String)
}
