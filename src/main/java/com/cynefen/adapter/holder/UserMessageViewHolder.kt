/*
 * Holds the avatar, name, message and role views of a user message row, each bound by id. Unlike
 * MessageViewHolder, it extends RecyclerView.ViewHolder directly.
 */
package com.cynefen.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R

class UserMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)
    val tvName: TextView by bindView(R.id.tv_name)
    val tvMessage: TextView by bindView(R.id.tv_message)
    val tvRole: TextView by bindView(R.id.tv_role)

}
