/*
 * Extends UserViewHolder with a message text view and passes the view, context and presenter
 * straight through, so it keeps the avatar, name and role views as well.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView

class MessageViewHolder(view: View,
                        context: Context,
                        presenter: LiveCommentsView)
    : UserViewHolder(view, context, presenter) {

    val tvMessage: TextView by bindView(R.id.tv_message)

}
