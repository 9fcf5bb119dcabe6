package com.cynefen.mv_.view.live

import android.view.View
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.view.MessageView

/**
 * View standard
 *
 */
interface LiveView : MessageView {
    fun showNotJoinedMessage()
    fun openSettings(live: Live)
    fun setReplyNotificationVisible(visible: Boolean)
    fun showAnnouncement(message: CharSequence)
    /**
     * The commentContents parameter must be an ArrayList, not just any List. The transition view
     * is an Android View.
     */
    fun openGallery(commentId: String, commentContents: ArrayList<CommentContent>, transitionView: View)
    fun canScrollDown(): Boolean
    fun openCareer(uid: String)
    fun setRefreshing(refreshing: Boolean)
    fun scrollToPosition(position: Int, smoothScroll: Boolean)
    /**
     * Position-based queries use the same indices as scrollToPosition.
     */
    fun isPositionVisible(position: Int): Boolean
    fun showTitle(title: String)
    fun openIntro(liveId: String)
    fun uncheckQuestion()
}
