/*
 * Holds the avatar, message text and time views of a text row. Callers set their content, since
 * this class has no behaviour.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R

class AvatarMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)

    val tvMessage: TextView by bindView(R.id.tv_message)

    val tvTime: TextView by bindView(R.id.tv_time)
}
