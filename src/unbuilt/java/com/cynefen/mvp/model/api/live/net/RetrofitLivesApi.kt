/*
 * Implements the live session operations over Retrofit. Each public method builds a fresh
 * SignedUrlBuilder, adds a timestamp, the uid and any call-specific parameters, and calls
 * addSignature last. It then hands the resulting params map to the matching RestApi endpoint.
 * Parameters are added either through the addX/put chain or by registering field mappers, and
 * sendComment relies on mappers for its content, ask and resolution fields. GET endpoints send the
 * map as a query string, while POST endpoints send it as a form-encoded body.
 */
package com.cynefen.mvp.model.api.live.net

import com.alibaba.fastjson.JSON
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.common.api.RestApiDelegate
import com.cynefen.common.toPair
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.CommentApiVO
import com.cynefen.mv_.model.dto.live.CommentsApiVO
import com.cynefen.mv_.model.dto.live.LiveApiVO
import com.cynefen.mv_.model.dto.live.LiveSubscriptionApiVO
import com.cynefen.mv_.model.dto.live.ViewedLive
import com.cynefen.mvp.model.api.live.LivesApi
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

internal class RetrofitLivesApi : LivesApi {

    override fun fetchLiveSubscription(viewedLives: List<ViewedLive>): Observable<LiveSubscriptionApiVO> {
        // readInfo carries the viewed lives serialized to one JSON string with fastjson, so the
        // whole list travels as a single field.
        val c = SignedUrlBuilder().addTimestamp().addUid().put(toPair("readInfo", JSON.toJSONString (viewedLives))).addSignature()
        return api.getLiveSubscription(c.params)
    }

    override fun fetchLive(liveId: String): Observable<LiveApiVO> {
        val restApi = api
        // Here uid and timestamp come from field mappers rather than the chained adders, and
        // addSignature is still called only after both are registered.
        val c = SignedUrlBuilder()
        c.addFieldMapper(c.uidMapper())
        c.addFieldMapper(c.timestampMapper())
        return restApi.fetchLive(liveId, c.addSignature().params)
    }

    override fun acceptPush(liveId: String): Observable<BaseValue> {
        // acceptPush, refusePush, subscribe and unsubscribe share this same timestamp, uid and
        // signature sequence and differ only in the endpoint they call.
        val c = SignedUrlBuilder().addTimestamp().addUid().addSignature()
        return api.acceptPush(liveId, c.params)
    }

    override fun refusePush(liveId: String): Observable<BaseValue> {
        val c = SignedUrlBuilder().addTimestamp().addUid().addSignature()
        return api.refusePush (liveId, c.params)
    }

    override fun subscribe(liveId: String): Observable<BaseValue> {
        val c = SignedUrlBuilder().addTimestamp().addUid().addSignature()
        return api.subscribe(liveId, c.params)
    }

    override fun unsubscribe(liveId: String): Observable<BaseValue> {
        val c = SignedUrlBuilder().addTimestamp().addUid().addSignature()
        return api.unsubscribe(liveId, c.params)
    }

    override fun fetchComments(liveId: String, batch: String?): Observable<CommentsApiVO> {
        val c = SignedUrlBuilder().addTimestamp().addUid()
        // With a null batch the request goes out with no batch parameter at all, rather than with
        // an empty one.
        if (batch != null) {
            c.put("batch" to batch)
        }
        return api.fetchComments(liveId, c.addSignature().params)
    }

    override fun fetchGuestComments(liveId: String, batch: String?): Observable<CommentsApiVO> {
        // Guest comments reuse the comment endpoint, and only the extra filter=guest parameter
        // tells the two requests apart.
        val c = SignedUrlBuilder ().addTimestamp().addUid().put("filter" to "guest")
        if (batch != null) {
            c.put("batch" to batch)
        }
        return api.fetchComments(liveId, c.addSignature().params)
    }

    override fun sendComment(liveId: String, content: String, ask: Boolean): Observable<CommentApiVO> {
        val restApi = api
        val c = SignedUrlBuilder()
        c.addFieldMapper(c.timestampMapper())
        c.addFieldMapper(c.uidMapper())
        // Besides timestamp and uid, this request also registers a resolution mapper and the two
        // custom mappers that supply the content and ask fields before signing.
        c.addFieldMapper(c.resolutionMapper())
        c.addFieldMapper (ContentFieldMapper  (content, ask))
        c.addFieldMapper (AskFieldMapper (content, ask))
        return restApi.sendComment(liveId, c.addSignature().params)
    }

    // The rest interface is resolved through the shared delegate on each access
    private val api: RestApi by RestApiDelegate()

    private interface RestApi {

        @FormUrlEncoded
        @POST("/my/subscription.json")
        fun getLiveSubscription(@FieldMap params: Map<String, String>): Observable<LiveSubscriptionApiVO>

        @GET("/{liveId}.json")
        fun fetchLive(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<LiveApiVO>

        @POST("/{liveId}/push/accept.json")
        @FormUrlEncoded
        fun acceptPush (@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @POST("/{liveId}/push/refuse.json")
        @FormUrlEncoded
        fun refusePush (@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @POST("/{liveId}/subscribe.json")
        @FormUrlEncoded
        fun subscribe (@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @POST("/{liveId}/unsubscribe.json")
        @FormUrlEncoded
        fun unsubscribe(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        // Serves both fetchComments and fetchGuestComments.
        @GET("/{liveId}/comment.json")
        fun fetchComments (@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<CommentsApiVO>

        // Form-encoded, so the comment text and ask flag go in the POST body rather than the URL.
        @POST("/{liveId}/comment/text_message.json")
        @FormUrlEncoded
        fun sendComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

    }

}
