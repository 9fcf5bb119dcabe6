/*
 * Wraps a single CommentDelete value in a data class with generated equality and copy.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.live.CommentDelete

data class LiveCommentDeleteEvent(val commentDelete: CommentDelete)
