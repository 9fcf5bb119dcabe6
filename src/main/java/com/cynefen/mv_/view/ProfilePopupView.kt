/*
 * Interface for a profile popup: it shows a popup, friend, interested entry or text, switches
 * between a first and next page, and dismisses.
 */
package com.cynefen.mv_.view

import com.cynefen.mv_.model.dto.common.PopupVO
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.Interested

interface ProfilePopupView : MessageView {
    fun showPopup(popup: PopupVO)
    fun showFriend(friend: Friend)
    fun showInterested(interested: Interested)
    fun showText(text: String)
    fun showFirstPage()
    fun showNextPage()
    fun hideFirstPage()
    fun hideNextPage()
    fun dismiss()
}
