/*
 * Stores the comments of a live in three related tables through the DAOs of the inherited helper,
 * with reads that join comment rows to their commenter and content rows. Bulk saving hands the
 * work to CommentSaveTask as one batch. Each method except clearAll passes an SQLException to
 * a_2.a and rethrows it wrapped in a DatabaseException.
 */
package com.cynefen.mv_.model.database.comment

import com.cynefen.exception.DatabaseException
import com.cynefen.mvp.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.live.Comment
import f.a.a_2

import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class CommentStoreImpl : DatabaseModel(), CommentStore {

    /**
     * The content builder holds the time filter (createdAt strictly below createdBefore) and the
     * descending order. The joins bring these onto the comment query, which adds the liveId match
     * and the row limit.
     */
    override fun getComments(liveId: String, createdBefore: Long, limit: Int): List<Comment> {
        try {
            val commentQB = helper.commentDao.queryBuilder()
            val commenterQB = helper.commenterDao.queryBuilder()
            val commentContentQB = helper.commentContentDao.queryBuilder()
            commentContentQB.where().lt("createdAt", createdBefore)
            commentContentQB.orderBy("createdAt", false)
            commentQB.join(commenterQB)
                    .join(commentContentQB)
            return commentQB.limit(limit.toLong())
                    .where().eq("liveId", liveId)
                    .query().takeUnless { it.isNullOrEmpty() }?.toMutableList() ?: mutableListOf<Comment>()
        } catch(e: SQLException) {
            a_2.a(e, "query comments failed")
            throw DatabaseException("query comments failed", e)
        }

    }

    /**
     * Matches by content id, not by comment id. A comment whose content is null fails at the !!
     * with a NullPointerException, which this catch block does not handle.
     */
    override fun containsComment(liveId: String, comment: Comment): Boolean {
        try {
            val commentQB = helper.commentDao.queryBuilder()
            val contentQB = helper.commentContentDao.queryBuilder()
            contentQB.where().idEq(comment.content!!.id)
            return commentQB.join(contentQB).where().eq("liveId", liveId).countOf() > 0
        } catch (e: SQLException) {
            a_2.a(e, "query if contains failed")
            throw DatabaseException("query if contains failed", e)
        }
    }

    override fun deleteComments(liveId: String): Boolean {
        try {
            val commentDao = helper.commentDao
            val commentContentDao = helper.commentContentDao
            // Content ids are gathered before any delete because they are reachable only through
            // the comment rows. Content goes first, then comments, and commenter rows are left in
            // place. With no matching comments, deleteIds gets an empty list.
            val comments = commentDao.queryForEq("liveId", liveId)
            val deleteIds = ArrayList<String>(10)
            comments.forEach { deleteIds.add(it.content!!.id) }
            commentContentDao.deleteIds(deleteIds)
            val deleteBuilder = commentDao.deleteBuilder()
            deleteBuilder.where().eq("liveId", liveId)
            deleteBuilder.delete()
            return true
        } catch (e: SQLException) {
            a_2.a(e, "delete comments failed")
            throw DatabaseException("delete comments failed", e)
        }

    }

    override fun saveAll(comments: List<Comment>): Int {
        try {
            val commentDao = helper.commentDao
            val commenterDao = helper.commenterDao
            val commentContentDao = helper.commentContentDao
            val savedCount = AtomicInteger()
            // callBatchTasks can throw any Exception, hence the broad catch below. The shared
            // counter is how the number of saved comments gets back out of the task.
            commentDao.callBatchTasks(CommentSaveTask(comments, commenterDao, commentContentDao, commentDao, savedCount))
            return savedCount.get()
        } catch (e: Exception) {
            a_2.a(e, "save conversations to database failed")
            throw DatabaseException("save conversations to database failed", e)
        }
    }

    /**
     * Unlike the other methods, failures here reach the caller as a raw SQLException. A failure
     * partway leaves the tables already emptied in that state.
     */
    @Throws(SQLException::class)
    override fun clearAll() {
        helper.commentContentDao.deleteBuilder().delete()
        helper.commenterDao.deleteBuilder().delete()
        helper.commentDao.deleteBuilder().delete()
    }
}
