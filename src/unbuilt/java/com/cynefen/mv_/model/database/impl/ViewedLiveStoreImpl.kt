/*
 * Keeps one row per live the user has viewed, keyed by liveId and holding a last read time. Query
 * errors are passed to a_2.a and turned into null or an empty list, and save errors are not
 * rethrown.
 */
package com.cynefen.mv_.model.database.impl

import android.text.TextUtils
import com.cynefen.mvp.model.database.DatabaseModel
import com.cynefen.mvp.model.database.ViewedLiveStore
import com.cynefen.mv_.model.dto.live.ViewedLive
import f.a.a_2

import java.sql.SQLException

class ViewedLiveStoreImpl : DatabaseModel(), ViewedLiveStore {
    override fun getViewedLive(liveId: String): ViewedLive? {
        return try {
            helper.viewedLiveDao.queryForId(liveId)
        } catch (e: SQLException) {
            a_2.a(e, "error in queryViewedLive")
            null
        }
    }

    override fun getViewedLives(): List<ViewedLive> {
        return try {
            helper.viewedLiveDao.queryForAll()
        } catch (e: SQLException) {
            a_2.a(e, "error in queryViewedLives")
            emptyList()
        }
    }

    override fun saveViewedLive(liveId: String, lastReadAt: Long?) {
        if (!TextUtils.isEmpty(liveId)) {
            try {
                val dao = helper.viewedLiveDao
                // A fresh object is built without reading the stored row, so the upsert replaces
                // the whole row. Passing null for lastReadAt writes null over any earlier value.
                val viewedLive = ViewedLive().apply {
                    this.liveId = liveId
                    this.lastReadAt = lastReadAt
                }
                dao.createOrUpdate(viewedLive)
            } catch(e: SQLException) {
                a_2.a(e, "error in saveViewedLive")
            }
        }
    }
}
