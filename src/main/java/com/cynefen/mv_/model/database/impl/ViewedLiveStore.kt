/*
 * Persists which lives have been viewed and when they were last read, keyed by live id. Every read
 * method catches SQLException, logs it and returns null or an empty list, so callers cannot tell a
 * failed query from a missing record.
 */
package com.cynefen.mv_.model.database.impl

import android.text.TextUtils
import com.cynefen.mv_.model.database.DatabaseModel
import com.cynefen.mv_.model.dto.live.ViewedLive
import timber.log.Timber
import java.sql.SQLException

class ViewedLiveStore : DatabaseModel(), com.cynefen.mv_.model.database.ViewedLiveStore {

    override fun getViewedLive(liveId: String): ViewedLive? {
        try {
            val queryForId = helper.viewedLiveDao.queryForId(liveId)
            return queryForId
        } catch (e: SQLException) {
            Timber.e(e, "error in queryViewedLive")
            return null
        }
    }

    override fun getViewedLives(): List<ViewedLive> {
        try {
            return helper.viewedLiveDao.queryForAll()
        } catch (e: SQLException) {
            Timber.e(e, "error in queryViewedLives")
            return emptyList()
        }
    }

    override fun saveViewedLive(liveId: String, lastReadAt: Long?) {
        // An empty id is never written. Otherwise createOrUpdate replaces any existing row for the
        // id, including lastReadAt, which may be null.
        if (!TextUtils.isEmpty(liveId)) {
            try {
                val dao = helper.viewedLiveDao
                val viewedLive = ViewedLive()
                viewedLive.liveId = liveId
                viewedLive.lastReadAt = lastReadAt
                dao.createOrUpdate(viewedLive)
            } catch (e: SQLException) {
                Timber.e(e, "error in saveViewedLive")
            }
        }
    }
}
