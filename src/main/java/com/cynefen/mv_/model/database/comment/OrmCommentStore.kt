/*
 * Stores comments through OrmLite, with each comment row linked to a commenter row and a content
 * row reached through helper from DatabaseModel. Reads join all three tables, filter by live id
 * and order by content creation time. Existence checks match on content id. Saves run inside
 * callBatchTasks, upserting commenter, then content, then comment for each item and counting them.
 * Deletes remove content rows by id in chunks before removing comment rows. Failures are logged
 * and rethrown as ParseException, except in clearComments, where SQLException propagates.
 */
package com.cynefen.mv_.model.database.comment

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.cynefen.exception.ParseException
import com.cynefen.mv_.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Commenter
import timber.log.Timber
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

class OrmCommentStore : DatabaseModel(), CommentStore {
    /**
     * The createdAt filter and descending order sit on the content builder and apply through the
     * joins; e.g. limit 20 returns up to 20 comments of this live older than createdBefore, newest
     * first.
     */
    override fun getComments(liveId: String, createdBefore: Long, limit: Int): List<Comment> {
        try {
            val dao = helper.commentDao
            val commenterQueryBuilder = helper.commenterDao.queryBuilder()
            val contentQueryBuilder = helper.commentContentDao.queryBuilder()
            val queryBuilder: QueryBuilder<Comment, String> = dao.queryBuilder()
            contentQueryBuilder.where().lt("createdAt", createdBefore)
            contentQueryBuilder.orderBy("createdAt", false)
            queryBuilder.join(commenterQueryBuilder).join(contentQueryBuilder)
            // A null query result becomes an empty list; otherwise the rows are copied into a
            // mutable list.
            return queryBuilder.limit(limit.toLong()).where().eq("liveId", liveId)
                    .query()?.toMutableList() ?: ArrayList<Comment>()
        } catch(e: SQLException) {
            Timber.e(e, "query comments failed")
            throw ParseException("query comments failed", e)
        }
    }

    override fun containsComment(liveId: String, comment: Comment): Boolean {
        try {
            val dao = helper.commentDao
            val queryBuilder = dao.queryBuilder()
            val contentQueryBuilder = helper.commentContentDao.queryBuilder()
            // Requires comment.content to be non-null; a count above zero means a comment with
            // this content id is stored for the live.
            contentQueryBuilder.where().idEq(comment.content!!.id)
            queryBuilder.join(contentQueryBuilder)
            return queryBuilder.where().eq("liveId", liveId).countOf() > 0
        } catch(e: SQLException) {
            Timber.e(e, "query if contains failed")
            throw ParseException("query if contains failed", e)
        }
    }

    override fun deleteComments(liveId: String): Boolean {
        try {
            val commentDao = helper.commentDao
            val contentDao = helper.commentContentDao
            // Loads every comment row of the live only to collect their content ids.
            var comments = commentDao.queryForEq("liveId", liveId)
            // Content rows are deleted in chunks of 900 while more than 999 remain.
            while (comments.size > 999) {
                // e.g. 2,000 comments: two 900-id deletes leave 200 for the final delete; 1,000
                // gives one chunk of 900 and then 100.
                val alreadyDeleted = comments.take(900)
                contentDao.deleteIds(alreadyDeleted.map { it.content!!.id })
                comments = comments.drop(900)
            }
            // Deletes the remainder, which holds every id when there were 999 or fewer.
            contentDao.deleteIds(comments.map { it.content!!.id })
            // Comment rows go last, after their content ids were read; commenter rows are not
            // touched.
            val deleteBuilder = commentDao.deleteBuilder()
            deleteBuilder.where().eq("liveId", liveId)
            deleteBuilder.delete()
            // Returns true whenever no SQLException occurs; a failure throws instead of returning
            // false.
            return true
        } catch(e: SQLException) {
            Timber.e(e, "delete comments failed")
            throw ParseException("delete comments failed", e)
        }
    }

    override fun saveComments(comments: List<Comment>): Int {
        try {
            val commentDao = helper.commentDao
            val commenterDao = helper.commenterDao
            val contentDao = helper.commentContentDao
            // Shared with the Callable so it can report how many comments it wrote.
            val count = AtomicInteger(0)
            commentDao.callBatchTasks(CommentBatchSaver(comments, commenterDao, contentDao, commentDao, count))
            return count.get()
        } catch(e: Exception) {
            // Any Exception from the batch, not only SQLException, is logged and rethrown as
            // ParseException.
            Timber.e(e, "save conversations to database failed")
            throw ParseException("save conversations to database failed", e)
        }
    }

    /**
     * Unlike the other methods, SQLException reaches the caller unwrapped; the content, commenter
     * and comment tables are emptied in that order.
     */
    @Throws(SQLException::class)
    override fun clearComments() {
        val contentDao = helper.commentContentDao
        val deleteBuilder = contentDao.deleteBuilder()
        deleteBuilder.delete()

        helper.commenterDao.deleteBuilder().delete()
        helper.commentDao.deleteBuilder().delete()
    }

    /**
     * Callable run by callBatchTasks; it saves the comments in list order and increments the
     * shared counter once per comment.
     */
    private class CommentBatchSaver(private val comments: List<Comment>,
                                    private val commenterDao: Dao<Commenter, String>,
                                    private val contentDao: Dao<CommentContent, String>,
                                    private val commentDao: Dao<Comment, String>,
                                    private val counter : AtomicInteger) : Callable<Unit> {
        override fun call() {
            comments.forEach {
                saveComment(it)
            }
        }

        /**
         * Commenter and content are upserted before the comment row that refers to them;
         * createOrUpdate updates rows whose ids already exist instead of adding duplicates.
         */
        private fun saveComment(comment: Comment) {
            commenterDao.createOrUpdate(comment.commenter)
            contentDao.createOrUpdate(comment.content)
            commentDao.createOrUpdate(comment)
            // Counts each comment processed, whether it was inserted or updated.
            counter.incrementAndGet()
        }
    }
}
