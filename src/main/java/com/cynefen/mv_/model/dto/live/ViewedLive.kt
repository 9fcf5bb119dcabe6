/*
 * ORMLite row that records when a live was last read, keyed by liveId.
 */
package com.cynefen.mv_.model.dto.live

import com.j256.ormlite.field.DatabaseField

class ViewedLive {
    // No-arg constructor used by ORMLite
    constructor()

    constructor(liveId: String?, lastReadAt: Long?) {
        this.liveId = liveId
        this.lastReadAt = lastReadAt
    }

    /**
     * Marking liveId as the id field allows at most one row per liveId.
     */
    @DatabaseField(id = true, unique = true)
    var liveId: String? = null

    @DatabaseField
    var lastReadAt: Long? = null
}
