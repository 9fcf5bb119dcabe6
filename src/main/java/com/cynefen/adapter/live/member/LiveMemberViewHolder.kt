/*
 * Base member row that shows a member's name and avatar and, on click, passes the bound member to
 * the presenter's showMember.
 */
package com.cynefen.adapter.live.member

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.live.LiveMembersView
import com.cynefen.mv_.model.dto.live.LiveMember

open class LiveMemberViewHolder(v: View, presenter: LiveMembersView) : RecyclerView.ViewHolder(v) {
    var member: LiveMember? = null
        private set
    val nameTv: TextView by bindView(R.id.tv_name)
    val avatarIv: ImageView by bindView(R.id.civ_avatar)

    init {
        // A click before the first bind does nothing, because member is still null.
        itemView.setOnClickListener {
            member?.let { presenter.showMember(it) }
        }
    }

    open fun bind(data: LiveMember) {
        member = data
        // The member's account must be non-null, because both reads use !! and throw otherwise.
        // Every request gets the same fixed tag, and the default avatar shows while the image
        // loads and if loading fails.
        nameTv.text = data.account!!.name
        ImageLoader.loadImage(data.account!!.avatar)
                .tag("com.cynefen.constants.Constant.Live.PICASSO_TAG")
                .placeholder(R.drawable.pic_default_avatar)
                .error(R.drawable.pic_default_avatar)
                .into(avatarIv)
    }
}
