package com.cynefen.mv_.connection.ui

import com.cynefen.mv_.view.MessageView

interface ChatDetailView : MessageView {
    /**
     * Items are addressed by Int position for both selection and removal.
     */
    fun setItemSelected(position: Int, selected: Boolean)
    fun showNickname(nickname: String)
    fun showAvatar(avatar: String)
    fun removeItem(position: Int)
    fun showText(text: String)
    fun showTime(time: String)
    /**
     * Takes a String, not a resource Int.
     */
    fun showError(string: String)
    fun setLoading(loading: Boolean)
    fun toMyCareer()
}
