/*
 * Declares what a live-members screen exposes: adapters for members, admins and followers, a
 * status display with owner and speaker flags, and a single-member view.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.model.dto.live.LiveMember

interface LiveMembersView : IntentView {

    fun getMembersAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getAdminsAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getFollowersAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun setStatus(status: String, isOwner: Boolean, isSpeaker: Boolean)

    fun showMember(member: LiveMember)

    fun onLoadMembers()
}
