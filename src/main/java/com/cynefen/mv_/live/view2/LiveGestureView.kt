/*
 * Declares operations for a list of lives: empty, error and refreshing states, scrolling to a
 * position, an intro dialog, opening a live by id, and handling a touch on a live.
 */
package com.cynefen.mv_.live.view2

import android.view.MotionEvent
import android.view.View
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.view.MessageView

interface LiveGestureView : MessageView {
    fun showEmptyView()

    fun smoothScrollToPosition(position: Int)
    fun showErrorView()
    fun showIntroDialog()
    fun hideEmptyView()
    fun setRefreshing(refreshing: Boolean)
    fun hideErrorView()
    fun openLive(liveId: String)
    /**
     * Receives the touched live with its view, its text and the raw motion event.
     */
    fun onLiveTouch(live: Live, view: View, text: CharSequence, event: MotionEvent)
}
