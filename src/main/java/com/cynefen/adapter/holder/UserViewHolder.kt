/*
 * Adds avatar, name and role views to AudioPlayerViewHolder and hands it the view, context and
 * presenter unchanged. The class is open, and MessageViewHolder extends it with a message view.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView

open class UserViewHolder(view: View, context: Context, presenter: LiveCommentsView) : AudioPlayerViewHolder(view, context, presenter) {
    val civAvatar: ImageView by bindView(R.id.civ_avatar)
    val tvName: TextView by bindView(R.id.tv_name)
    val tvRole: TextView by bindView(R.id.tv_role)
}
