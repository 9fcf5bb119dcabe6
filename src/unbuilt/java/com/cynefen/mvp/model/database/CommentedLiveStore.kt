/*
 * Declares reading a live's comment flags and setting them for before-start or after-end.
 */
package com.cynefen.mvp.model.database

import com.cynefen.mv_.model.dto.live.CommentedLive

interface CommentedLiveStore {
    fun getCommentedLive(liveId: String): CommentedLive
    fun saveCommentedBeforeLiveStart(liveId: String)
    fun saveCommentedAfterLiveEnd(liveId: String)
}
