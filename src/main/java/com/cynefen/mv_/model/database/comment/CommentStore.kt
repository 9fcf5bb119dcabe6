/*
 * Comment persistence per live: paged reads before a timestamp, an existence check, a batch save
 * that returns a count, and deletion for one live or for all.
 */
package com.cynefen.mv_.model.database.comment

import com.cynefen.mv_.model.dto.live.Comment
import java.sql.SQLException

interface CommentStore {
    fun getComments(liveId: String, createdBefore: Long, count: Int): List<Comment>

    fun containsComment(liveId: String, comment: Comment): Boolean

    fun saveComments(comments: List<Comment>): Int

    fun deleteComments(liveId: String): Boolean

    @Throws(SQLException::class)
    fun clearComments()
}
