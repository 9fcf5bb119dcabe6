/*
 * Wraps a single non-null Comment in a data class with value equality.
 */
package com.cynefen.event

import com.cynefen.mv_.model.dto.live.Comment

data class NewLiveCommentEvent(val comment: Comment)
