/*
 * Shows the members of a live session in a list, picking each row's layout and holder from the
 * member's account role. getContentItemViewType maps the role to one of four view-type constants,
 * onCreateContentViewHolder builds the holder for that type, and onBindViewHolder casts by that
 * same type before binding, so the three switches must stay in step. The adapter owns the member
 * list. It is replaced, extended or emptied only through the set, append and clear methods, and
 * each of them redraws the whole list.
 */
package com.cynefen.adapter.live

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.live.member.EducationViewHolder
import com.cynefen.adapter.live.member.LiveMemberViewHolder
import com.cynefen.mv_.model.dto.live.Commenter
import com.cynefen.mv_.model.dto.live.LiveMember
import com.cynefen.mv_.live.LiveMembersView
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter

class LiveMemberAdapter(private val presenter: LiveMembersView) : BaseRecyclerAdapter() {

    /**
     * Backing list for every content row; its size is the content item count.
     */
    private val members: MutableList<LiveMember> = mutableListOf()

    companion object {
        private var hostViewType = 0x983
        private var guestViewType = 0x2108
        private var userViewType = 0x3070
        private var otherViewType = 0x1DB
    }

    /**
     * Returns the backing list itself, so changes a caller makes to it are not shown until one of
     * the methods below calls notifyDataSetChanged.
     */
    fun getMembers() = members

    private fun readHostViewType(): Int {
        return hostViewType
    }

    private fun readGuestViewType(): Int {
        return guestViewType
    }

    private fun readUserViewType(): Int {
        return userViewType
    }

    private fun readOtherViewType(): Int {
        return otherViewType
    }

    override fun getContentItemViewType(position: Int): Int {
        val commenterRole = members[position].account?.role
        // A member with no account, or with a role other than host, guest or user, falls through
        // to the other type.
        return when (commenterRole) {
            Commenter.HOST ->
                readHostViewType()
            Commenter.GUEST ->
                readGuestViewType()
            Commenter.USER ->
                readUserViewType()
            else ->
                readOtherViewType()
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        var vh: RecyclerView.ViewHolder? = null
        when (viewType) {
            // Host and guest rows share LiveMemberViewHolder and differ only in the inflated
            // layout, while user rows get EducationViewHolder.
            readHostViewType() -> {
                vh = LiveMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_member_host, parent, false), presenter)
            }
            readGuestViewType() -> {

                vh = LiveMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_member_guest, parent, false), presenter)
            }
            readUserViewType() -> {
                vh = EducationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_member_user, parent, false), presenter)
            }
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created for the same view type in
        // onCreateContentViewHolder.
        when (getItemViewType(position)) {
            readHostViewType() -> {
                (holder as LiveMemberViewHolder).bind(members[position])
            }
            readGuestViewType() -> {
                (holder as LiveMemberViewHolder).bind(members[position])
            }
            readUserViewType() -> {
                (holder as EducationViewHolder).bind(members[position])
            }
        }
    }

    override fun getContentItemCount(): Int {
        return members.size
    }

    fun setMembers(data: List<LiveMember>) {
        // Clearing first makes this a full replacement, so passing an empty list leaves no rows.
        members.clear()
        members.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Adds after the current rows without removing any, so 20 rows plus 10 new ones gives 30.
     */
    fun appendMembers(data: List<LiveMember>) {
        members.addAll(data)
        notifyDataSetChanged()
    }

    fun clearMembers() {
        members.clear()
        notifyDataSetChanged()
    }

}
