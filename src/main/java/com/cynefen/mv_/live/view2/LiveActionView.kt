/*
 * Declares live action operations: toggling action controls and errors, showing a message or live
 * info, and following, unfollowing or liking a live with a URL.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.view.MessageView

interface LiveActionView : MessageView {
    fun showActionError()
    fun hideActionError()

    fun showActions()
    fun hideActions()
    fun showActionMessage(text: String)
    fun showLiveInfo(live: Live)

    fun followLive(live: Live, url: String)

    fun unfollowLive(live: Live, url: String)
    fun likeLive(live: Live, url: String)


}
