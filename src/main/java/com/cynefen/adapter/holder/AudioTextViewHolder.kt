/*
 * An audio row with an avatar that also exposes a message text view. It inherits the no-op
 * indicator and all player behaviour.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import butterknife.bindView

import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView

class AudioTextViewHolder(view: View, context: Context, presenter: LiveCommentsView) : AudioAvatarViewHolder(view, context, presenter) {

    val tvMessage: TextView by bindView(R.id.tv_message)
}
