/*
 * Bundles a list of comments into one Callable so a caller can run all their writes as a single
 * batch. For each comment, its commenter and content rows are upserted before the comment row. A
 * counter owned by the caller records progress.
 */
package com.cynefen.mv_.model.database.comment

import com.j256.ormlite.dao.Dao
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Commenter

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

// Saves each comment together with its commenter and content, counting the saved comments
internal class CommentSaveTask(
        private val comments: List<Comment>,
        private val commenterDao: Dao<Commenter, String>,
        private val contentDao: Dao<CommentContent, String>,
        private val commentDao: Dao<Comment, String>,
        private val savedCount: AtomicInteger) : Callable<Unit> {

    override fun call() = saveComments()

    fun saveComments() {
        comments.forEach {
            commenterDao.createOrUpdate(it.commenter)
            contentDao.createOrUpdate(it.content)
            commentDao.createOrUpdate(it)
            // The count goes up only after all three upserts succeed, so if one throws, it holds
            // the number of comments fully saved before that point.
            savedCount.incrementAndGet()
        }
    }
}
