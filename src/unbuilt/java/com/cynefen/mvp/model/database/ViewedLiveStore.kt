/*
 * Declares lookups of viewed lives and saving one, with lastReadAt defaulting to null.
 */
package com.cynefen.mvp.model.database

import com.cynefen.mv_.model.dto.live.ViewedLive

interface ViewedLiveStore {
    fun getViewedLive(liveId: String): ViewedLive?
    fun getViewedLives(): List<ViewedLive>
    fun saveViewedLive(liveId: String, lastReadAt: Long? = null)
}
