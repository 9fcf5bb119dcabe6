/*
 * Holds a Comment. Spans are equal when their comments' content ids match, and two null ids also
 * count as equal. serialize is inherited, so serializeSpans drops the span's text.
 */
package com.cynefen.text2

import com.cynefen.mv_.model.dto.live.Comment

class CommentReplySpan(val comment: Comment) : SerializableSpan {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        return comment.content?.id == (other as CommentReplySpan).comment.content?.id
    }

    override fun hashCode(): Int = comment.content?.id?.hashCode() ?: 0
}
