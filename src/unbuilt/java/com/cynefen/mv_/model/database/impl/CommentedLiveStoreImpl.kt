/*
 * Keeps one row per live with two flags: whether the user commented before the live started and
 * whether they commented after it ended. Each save reads the current row, sets one flag and
 * upserts it, so the other flag keeps its stored value. Errors are passed to a_2.a and are not
 * rethrown.
 */
package com.cynefen.mv_.model.database.impl

import android.text.TextUtils
import com.cynefen.mvp.model.database.CommentedLiveStore
import com.cynefen.mvp.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.live.CommentedLive
import f.a.a_2

import java.sql.SQLException

class CommentedLiveStoreImpl : DatabaseModel(), CommentedLiveStore {
    /**
     * Never returns null: a missing row or a query error both yield a new record with both flags
     * false.
     */
    override fun getCommentedLive(liveId: String): CommentedLive {
        return try {
            helper.commentedLiveDao.queryForId(liveId) ?: CommentedLive(liveId, false, false)
        } catch (e: SQLException) {
            a_2.a(e, "error in queryCommentedLive")
            CommentedLive(liveId, false, false)
        }
    }

    override fun saveCommentedBeforeLiveStart(liveId: String) {
        // An empty liveId makes this a silent no-op; the same holds in saveCommentedAfterLiveEnd.
        if (!TextUtils.isEmpty(liveId)) {
            try {
                val dao = helper.commentedLiveDao
                val commentedLive = getCommentedLive(liveId) ?: CommentedLive()
                commentedLive.liveId = liveId
                commentedLive.commentedBeforeLiveStart = true
                dao.createOrUpdate(commentedLive)
            } catch(e: SQLException) {
                a_2.a(e, "error in saveCommentedLiveBeforeStart")
            }
        }
    }

    override fun saveCommentedAfterLiveEnd(liveId: String) {
        if (!TextUtils.isEmpty(liveId)) {
            try {
                val dao = helper.commentedLiveDao
                val commentedLive = getCommentedLive(liveId) ?: CommentedLive()
                commentedLive.liveId = liveId
                commentedLive.commentedAfterLiveEnd = true
                dao.createOrUpdate(commentedLive)
            } catch(e: SQLException) {
                a_2.a(e, "error in saveCommentedLiveAfterEnd")
            }
        }
    }
}
