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
    fun load()
    fun showLive(live: Live)
    fun setLiked(liked: Boolean)
    fun showNotice(notice: String)
    /**
     * The mentions parameter must be an ArrayList, not just any List. The anchor is an Android
     * View.
     */
    fun showComments(text: String, mentions: ArrayList<CommentContent>, anchor: View)
    /**
     * The like state is read back from the view, not from a field kept here.
     */
    fun isLiked(): Boolean
    fun showError(message: String)
    fun setJoining(joining: Boolean)
    fun updateItem(position: Int, built: Boolean)
    /**
     * Position-based queries use the same indices as updateItem.
     */
    fun isCommentAt(position: Int): Boolean
    fun showTitle(commentTitle: CharSequence)
    fun onJoin()
}
