/*
 * Declares the remote operations on live sessions: reading subscriptions and a single live,
 * accepting or refusing its pushes, subscribing and unsubscribing, and reading and posting
 * comments, each delivered as an RxJava Observable.
 */
package com.cynefen.mvp.model.api.live

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.CommentApiVO
import com.cynefen.mv_.model.dto.live.CommentsApiVO
import com.cynefen.mv_.model.dto.live.LiveApiVO
import com.cynefen.mv_.model.dto.live.LiveSubscriptionApiVO
import com.cynefen.mv_.model.dto.live.ViewedLive

public interface LivesApi {

    fun fetchLiveSubscription(viewedLives: List<ViewedLive>): rx.Observable<LiveSubscriptionApiVO>

    fun fetchLive(liveId: String): rx.Observable<LiveApiVO>

    fun acceptPush(liveId: String): rx.Observable<BaseValue>;

    fun refusePush(liveId: String): rx.Observable<BaseValue>

    fun subscribe(liveId: String): rx.Observable<BaseValue>

    fun unsubscribe(liveId: String): rx.Observable<BaseValue>

    /**
     * batch may be null, and RetrofitLivesApi then sends no batch parameter at all.
     */
    fun fetchComments(liveId: String, batch: String?): rx.Observable<CommentsApiVO>

    fun fetchGuestComments(liveId: String, batch: String?): rx.Observable<CommentsApiVO>

    /**
     * ask is sent alongside the comment text as its own form field.
     */
    fun sendComment(liveId: String, content: String, ask: Boolean): rx.Observable<CommentApiVO>

}
