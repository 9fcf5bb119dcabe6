/*
 * View contract for a connections screen that shows a popup, a friend and an interested entry,
 * each with its own refresh call.
 */
package com.cynefen.mv_.view

import com.cynefen.mv_.model.dto.common.PopupVO
import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.Interested

interface ConnectionView : BaseView {

    fun showPopup(popupEntity: PopupVO)

    fun showFriend(friend: Friend)

    fun showInterested(interested: Interested)

    fun refreshFriends()

    fun refreshInterested()

    fun refreshPopup()
}
