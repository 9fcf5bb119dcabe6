/*
 * Reads and writes CommentedLive rows through the helper's DAO, keyed by live id. Lookups never
 * return null, so the write path can fetch, flag and save a record without a separate insert
 * branch.
 */
package com.cynefen.mv_.model.database.impl

import android.text.TextUtils
import com.cynefen.mv_.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.live.CommentedLive
import timber.log.Timber
import java.sql.SQLException

class CommentedLiveStore : DatabaseModel(), com.cynefen.mv_.model.database.CommentedLiveStore {

    override fun getCommentedLive(liveId: String): CommentedLive {
        try {
            val queryForId = helper.commentedLiveDao.queryForId(liveId)
            // A missing row and a caught SQLException both yield a new, unsaved
            // CommentedLive(liveId, false, false).
            return queryForId ?: CommentedLive(liveId, false, false)
        } catch (e: SQLException) {
            Timber.e(e, "error in queryCommentedLive")
            return CommentedLive(liveId, false, false)
        }
    }

    override fun deleteCommentedLive(liveId: String) {
        // Empty ids are skipped. Otherwise the fetched or default record is marked
        // commentedBeforeLiveStart, and createOrUpdate inserts it or overwrites the existing row.
        if (!TextUtils.isEmpty(liveId)) {
            try {
                val dao = helper.commentedLiveDao
                val commentedLive = getCommentedLive(liveId)
                commentedLive.liveId = liveId
                commentedLive.commentedBeforeLiveStart = true
                dao.createOrUpdate(commentedLive)
            } catch (e: SQLException) {
                Timber.e(e, "error in saveCommentedLiveBeforeStart")
            }
        }
    }
}
