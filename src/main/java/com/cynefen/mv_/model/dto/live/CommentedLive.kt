/*
 * ORMLite row, keyed on liveId, recording whether a comment was posted before a live started and
 * after it ended; either flag may be null.
 */
package com.cynefen.mv_.model.dto.live

import com.j256.ormlite.field.DatabaseField

/**
 * <p>
 * 是否发表过直播评论
 */
class CommentedLive {
    /** 直播ID */
    @DatabaseField(id = true, unique = true)
    var liveId: String? = null
    /** 在直播前发过评论 */
    @DatabaseField
    var commentedBeforeLiveStart: Boolean? = null
    /** 在直播后发过评论 */
    @DatabaseField
    var commentedAfterLiveEnd: Boolean? = null


    constructor(liveId: String?, commentedBeforeLiveStart: Boolean?, commentedAfterLiveEnd: Boolean?) {
        this.liveId = liveId
        this.commentedBeforeLiveStart = commentedBeforeLiveStart
        this.commentedAfterLiveEnd = commentedAfterLiveEnd
    }

    /**
     * No-argument constructor that ORMLite needs to build rows reflectively.
     */
    constructor()

}
