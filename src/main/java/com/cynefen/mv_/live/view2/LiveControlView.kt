/*
 * Declares live control operations: title and cover, member count, muting, and starting or
 * stopping the live.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.view.MessageView

interface LiveControlView : MessageView {
    fun showControls()

    fun setTitleAndCover(title: String, cover: String)

    fun setTitle(title: String)

    fun start()

    fun stopLive()

    fun setMemberCount(progress: Int)

    fun setMuted(muted: Boolean)
}
