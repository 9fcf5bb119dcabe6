/*
 * Lookup and removal of commented-live records keyed by live id.
 */
package com.cynefen.mv_.model.database

import com.cynefen.mv_.model.dto.live.CommentedLive

interface CommentedLiveStore {
    fun getCommentedLive(liveId: String) : CommentedLive?

    fun deleteCommentedLive(liveId: String)
}
