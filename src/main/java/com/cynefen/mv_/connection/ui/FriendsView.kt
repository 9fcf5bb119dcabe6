package com.cynefen.mv_.connection.ui

import com.cynefen.mv_.model.dto.connection.Friend
import com.cynefen.mv_.model.dto.connection.SystemFriend
import com.cynefen.mv_.view.MessageView

/**
 * The friends screen (FriendsActivity) as its adapter (FriendListAdapter2) drives it. Every share
 * action has a Friend and a SystemFriend variant, because the two types are passed separately.
 */
interface FriendsView : MessageView {
    fun invalidateAlphabet()
    fun showUserCareer(uid: String)
    fun startChat(systemFriend: SystemFriend, sharedSuccessful: Boolean)
    fun confirmShareJob(friend: Friend, jobId: String)
    fun confirmShareCompany(friend: Friend, companyId: String)
    fun confirmShareCareer(friend: Friend, uid: String)
    fun confirmShareSystemJob(systemFriend: SystemFriend, jobId: String)
    fun confirmShareSystemCompany(systemFriend: SystemFriend, companyId: String)
    fun confirmShareSystemCareer(systemFriend: SystemFriend, uid: String)
    fun onShareSuccess(friend: Friend)
    fun onSystemShareSuccess(systemFriend: SystemFriend)
}
