/*
 * Binds six views of one message row: avatar, message and time text, a content text with its
 * picture, and a container. Properties delegate to bindView, so ids are looked up when read rather
 * than in the constructor.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class MessageViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar : ImageView by bindView(R.id.civ_avatar)
    val tvMessage : TextView by bindView(R.id.tv_message)
    val tvTime : TextView by bindView(R.id.tv_time)
    val tvContent: TextView by bindView(R.id.tv_content)
    val ivContentPic : ImageView by bindView(R.id.iv_content_pic)
    val llClickableContainer : ViewGroup by bindView(R.id.ll_clickable_container)

}
