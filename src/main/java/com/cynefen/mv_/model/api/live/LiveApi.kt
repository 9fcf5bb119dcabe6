/*
 * Declares the live-session operations: listing and fetching lives and job fairs, moving a live
 * through start, join, leave and end, looking up members, posting, replying to and liking
 * comments, subscribing, reporting viewed lives and loading emojis. Each call returns an rx
 * Observable whose item is one of the response types imported above.
 */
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

interface LiveApi {
    /**
     * Shared string constants, reachable as LiveApi.QUESTION and LiveApi.ANSWERED without an
     * implementation instance.
     */
    companion object {
        const val QUESTION = "question"
        const val ANSWERED = "answered"
    }

    fun getBanner(): Observable<LiveBannerApiVO>

    /**
     * Unlike getJobFairs, skip and limit here are non-null, so every call must give both paging
     * values.
     */
    fun getLives(skip: Int, limit: Int): Observable<LivesApiVO>

    /**
     * skip and limit default to null (left out of the request).
     */
    fun getJobFairs(skip: Int? = null, limit: Int? = null): Observable<JobFairApiVO>

    fun getLive(liveId: String): Observable<LiveApiVO>

    /**
     * startLive through leaveLive take only the live id and return the plain BaseValue response,
     * with no live data in it.
     */
    fun startLive(liveId: String): Observable<BaseValue>

    fun endLive(liveId: String): Observable<BaseValue>

    fun markLiveRead(liveId: String): Observable<BaseValue>

    fun joinLive(liveId: String): Observable<BaseValue>

    fun leaveLive(liveId: String): Observable<BaseValue>

    fun getLiveRecord(liveId: String): Observable<LiveRecordApiVO>

    fun postComment(liveId: String, uploadKey: String): Observable<CommentApiVO>

    /**
     * keyword, skip and limit are nullable but have no defaults, so callers must pass them, even
     * as null.
     */
    fun getMembers(liveId: String, keyword: String?, skip: Int?, limit: Int?, sort: String): Observable<LiveMemberApiVO>

    /**
     * Only liveId is required; batch and filter default to null.
     */
    fun fetchComments(liveId: String, batch: String? = null, filter: String? = null): Observable<CommentsApiVO>

    fun replyComment(liveId: String, content: String, flag: String?, reply: String?): Observable<CommentApiVO>

    /**
     * Every argument but liveId is nullable, so a timed comment can be sent without flag, reply,
     * upload key or duration.
     */
    fun postTimedComment(liveId: String, flag: String?, reply: String?, qiniuUploadKey: String?, duration: Long?): Observable<CommentApiVO>

    /**
     * Takes a nullable list, whereas reportViewedLives below requires a non-null list of the same
     * ViewedLive type.
     */
    fun subscribeLives(lives: List<ViewedLive>?): Observable<LiveSubscriptionApiVO>

    fun getMyLives(): Observable<LivesApiVO>

    fun unsubscribeLive(liveId: String): Observable<BaseValue>

    fun likeComment(liveId: String, emojiUrl: String): Observable<CommentApiVO>

    fun getCommentReply(liveId: String, shareType: String, shareId: String): Observable<CommentApiVO>

    fun reportViewedLives(lives: List<ViewedLive>): Observable<BaseValue>

    fun getEmojis(): Observable<LiveEmojisApiVO>
}
