/*
 * Carries a live id plus an optional last Comment, which may be null.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.live.Comment

data class MarkLiveAsReadEvent(val liveId: String, val lastComment: Comment?)
