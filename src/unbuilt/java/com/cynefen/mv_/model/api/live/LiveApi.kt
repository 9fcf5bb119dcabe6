package com.cynefen.mv_.model.api.live

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.CommentApiVO
import com.cynefen.mv_.model.dto.live.CommentsApiVO
import com.cynefen.mv_.model.dto.live.JobFairApiVO
import com.cynefen.mv_.model.dto.live.LiveApiVO
import com.cynefen.mv_.model.dto.live.LiveBannerApiVO
import com.cynefen.mv_.model.dto.live.LiveEmojisApiVO
import com.cynefen.mv_.model.dto.live.LiveMemberApiVO
import com.cynefen.mv_.model.dto.live.LiveRecordApiVO
import com.cynefen.mv_.model.dto.live.LiveSubscriptionApiVO
import com.cynefen.mv_.model.dto.live.LivesApiVO
import com.cynefen.mv_.model.dto.live.ViewedLive

import rx.Observable

/**
 * Live endpoints; every method returns an rx Observable of its response type.
 */
interface LiveApi {
    companion object {
        /**
         * Constants on the interface, reachable as LiveApi.QUESTION and LiveApi.ANSWERED.
         */
        const val QUESTION = "question"
        const val ANSWERED = "answered"
    }

    fun getBanner(): Observable<LiveBannerApiVO>

    /**
     * By default paging starts at page 0 with 20 items per page.
     */
    fun fetchLives(page: Int = 0, size: Int = 20): Observable<LivesApiVO>

    /**
     * Unlike fetchLives, page and size default to null instead of 0 and 20.
     */
    fun getJobFairs(page: Int? = null, size: Int? = null): Observable<JobFairApiVO>

    fun getLive(liveId: String): Observable<LiveApiVO>

    fun startLive(liveId: String): Observable<BaseValue>

    fun endLive(liveId: String): Observable<BaseValue>

    fun markLiveRead(liveId: String): Observable<BaseValue>

    fun joinLive(liveId: String): Observable<BaseValue>

    fun leaveLive(liveId: String): Observable<BaseValue>

    fun getLiveRecord(liveId: String): Observable<LiveRecordApiVO>

    fun postComment(liveId: String, content: String): Observable<CommentApiVO>

    /**
     * page, size and query are nullable but have no defaults, so callers must pass them, even as
     * null.
     */
    fun getMembers(liveId: String, type: String, page: Int?, size: Int?, query: String?): Observable<LiveMemberApiVO>

    /**
     * Only liveId is required; type and lastId default to null.
     */
    fun fetchComments(liveId: String, type: String? = null, lastId: String? = null): Observable<CommentsApiVO>

    fun replyComment(liveId: String, commentId: String, toUserId: String, content: String): Observable<CommentApiVO>

    fun postTimedComment(liveId: String, videoId: String, type: String, content: String, displayTime: Long?): Observable<CommentApiVO>

    fun subscribeLives(lives: List<ViewedLive>): Observable<LiveSubscriptionApiVO>

    fun getMyLives(): Observable<LivesApiVO>

    fun unsubscribeLive(liveId: String): Observable<BaseValue>

    fun likeComment(liveId: String, commentId: String): Observable<CommentApiVO>

    fun getCommentReply(liveId: String, commentId: String, replyId: String): Observable<CommentApiVO>

    fun reportViewedLives(lives: List<ViewedLive>): Observable<BaseValue>

    fun getEmojis(): Observable<LiveEmojisApiVO>
}
