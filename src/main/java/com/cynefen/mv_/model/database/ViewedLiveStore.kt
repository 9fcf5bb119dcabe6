/*
 * Records and reads viewed-live entries by live id; saveViewedLive's time defaults to null when
 * omitted.
 */
package com.cynefen.mv_.model.database

import com.cynefen.mv_.model.dto.live.ViewedLive

interface ViewedLiveStore {
    fun getViewedLive(liveId : String) : ViewedLive?

    fun saveViewedLive(liveId: String, time : Long? = null)

    fun getViewedLives() : List<ViewedLive>
}
