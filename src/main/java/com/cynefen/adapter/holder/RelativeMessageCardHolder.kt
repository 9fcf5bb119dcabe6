/*
 * Binds the avatar, container, title, logo, description and time views of one card row by id. The
 * container property is typed RelativeLayout, so the view with that id must be a RelativeLayout
 * for the property to hold it.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class RelativeMessageCardHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)
    val rlContainer: RelativeLayout by bindView(R.id.rl_message_container)
    val tvTitle: TextView by bindView(R.id.tv_title)
    val ivLogo: ImageView by bindView(R.id.iv_logo)
    val tvDescription: TextView by bindView(R.id.tv_description)
    val tvTime: TextView by bindView(R.id.tv_time)

}
