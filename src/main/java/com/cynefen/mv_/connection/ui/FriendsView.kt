package com.cynefen.mv_.connection.ui

import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.SystemFriend
import com.cynefen.mv_.view.MessageView

/**
 * Every action has a Friend and a SystemFriend variant, because the two types are passed
 * separately.
 */
interface FriendsView : MessageView {
    fun showEmpty()
    fun showFriend(friend: Friend)
    fun showFriendRemark(friend: Friend, remark: String)
    fun showSystemFriend(friend: SystemFriend)
    fun showSystemFriendRemark(friend: SystemFriend, remark: String)
    fun setSystemFriendFollowed(friend: SystemFriend, followed: Boolean)
    fun showKeyword(keyword: String)
    /**
     * Removal and blocking both pass a reason string along with the friend.
     */
    fun removeFriend(friend: Friend, reason: String)
    fun removeSystemFriend(friend: SystemFriend, reason: String)
    fun blockFriend(friend: Friend, reason: String)
    fun blockSystemFriend(friend: SystemFriend, message: String)
}
