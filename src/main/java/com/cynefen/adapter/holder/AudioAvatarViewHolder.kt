/*
 * Extends the audio player row with an avatar view; sizing, playback and download handling come
 * from AudioPlayerViewHolder unchanged, except the indicator hook.
 */
package com.cynefen.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView

import butterknife.bindView

import com.cynefen.R
import com.cynefen.mv_.live.LiveCommentsView

open class AudioAvatarViewHolder(view: View, context: Context, presenter: LiveCommentsView) : AudioPlayerViewHolder(view, context, presenter) {

    val civAvatar: ImageView by bindView(R.id.civ_avatar)

    // This variant never shows the not-played indicator
    override fun setIndicatorVisible(visible: Boolean) {
    }
}
