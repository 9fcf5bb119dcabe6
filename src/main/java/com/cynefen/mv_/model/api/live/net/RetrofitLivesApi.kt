/*
 * Implements LiveApi by turning each call into a signed parameter map and sending it through the
 * private Retrofit interface RestApi, which returns RxJava Observables. Each method creates a new
 * SignedUrlBuilder, adds uid and timestamp (and resolution for comment and listing calls), appends
 * optional fields only when their argument is non-null, then calls sign() and hands the resulting
 * params map to one RestApi endpoint. sign() is always the last builder call, after every field is
 * added. GET endpoints carry the map as query parameters and POST endpoints as a form-encoded
 * body. The only shared state is the api field, obtained through RestServiceDelegate.
 */
package com.cynefen.mv_.model.api.live.net

import com.alibaba.fastjson.JSON
import com.cynefen.mv_.model.api.live.LiveApi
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
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net.RestServiceDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

/**
 * Stateless apart from api, so each call builds its own builder and no parameters carry over
 * between requests.
 */
class RetrofitLivesApi : LiveApi {

    //创建一个API对象
    private val api: RestApi by RestServiceDelegate()

    /**
     * readInfo is added only for a non-null, non-empty list, serialized to a JSON array string by
     * fastjson. A null or empty list sends just timestamp and uid. The request is a form POST to
     * /my/subscription.json even though it returns subscription data.
     */
    override fun subscribeLives(viewedLiveList: List<ViewedLive>?): Observable<LiveSubscriptionApiVO> {
        val params = SignedUrlBuilder().addTimestamp().addUid().let {
            if (viewedLiveList != null && !viewedLiveList.isEmpty()) {
                it.putPair("readInfo" to JSON.toJSONString(viewedLiveList))
            } else {
                it
            }
        }.sign().params
        val flatMap = api.getLiveSubscription(params)
        return flatMap
    }

    /**
     * Fetches one live with GET /{liveId}.json, signing only uid and timestamp, without
     * resolution.
     */
    override fun getLive(liveId: String): Observable<LiveApiVO> {
        val flatMap = api.fetchLive(liveId, SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .sign().params)
        return flatMap
    }

    /**
     * Posts to /{liveId}/push/accept.json. The return type is inferred from RestApi as
     * Observable<BaseValue>, as with the three one-line methods below.
     */
    override fun markLiveRead(liveId: String) = api.acceptPush(liveId, SignedUrlBuilder().addTimestamp().addUid().sign().params)

    /**
     * Posts to /{liveId}/push/refuse.json with the same uid/timestamp body as markLiveRead.
     */
    override fun unsubscribeLive(liveId: String) = api.refusePush(liveId, SignedUrlBuilder().addTimestamp().addUid().sign().params)

    /**
     * Posts to /{liveId}/subscribe.json.
     */
    override fun startLive(liveId: String) = api.subscribe(liveId, SignedUrlBuilder().addTimestamp().addUid().sign().params)

    /**
     * Posts to /{liveId}/unsubscribe.json.
     */
    override fun endLive(liveId: String) = api.unsubscribe(liveId, SignedUrlBuilder().addTimestamp().addUid().sign().params)

    /**
     * Paged comment fetch over GET /{liveId}/comment.json. batch and filter are each sent only
     * when non-null, so passing null for both signs only timestamp and uid. An empty string is not
     * null and is still sent.
     */
    override fun fetchComments(liveId: String, batch: String?, filter: String?): Observable<CommentsApiVO> {
        return api.fetchComments(liveId, SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .let {
                    if (batch != null) {
                        it.putWithScope { "batch" to batch }
                    } else {
                        it
                    }
                }.let {
                    if (filter != null) {
                        it.putWithScope { "filter" to filter }
                    } else {
                        it
                    }
                }
                .sign().params)
    }

    /**
     * Sends a text comment to /{liveId}/comment/text_message.json. content is always included.
     * flag and reply are added only when non-null, so a plain comment omits both keys rather than
     * sending empty values.
     */
    override fun replyComment(liveId: String, content: String, flag: String?, reply: String?): Observable<CommentApiVO> {
        return api.sendComment(liveId, SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .putWithScope { "content" to content }.let {
                    if (flag != null) {
                        it.putPair("flag" to flag)
                    } else {
                        it
                    }
                }.let {
                    if (reply != null) {
                        it.putPair("reply" to reply)
                    } else {
                        it
                    }
                }.sign().params)
    }

    /**
     * Sends an audio comment to /{liveId}/comment/audio_message.json. Every extra field is
     * optional. With all four null, only timestamp, uid and resolution are posted. duration is a
     * Long handed to putPair, while RestApi takes Map<String, String>, so the builder's params is
     * what turns it into text.
     */
    override fun postTimedComment(liveId: String, flag: String?, reply: String?, qiniuUploadKey: String?, duration: Long?): Observable<CommentApiVO> {
        return api.sendAudioComment(liveId, SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .let {
                    if (flag != null) {
                        it.putPair("flag" to flag)
                    } else {
                        it
                    }
                }
                .let {
                    if (reply != null) {
                        it.putPair("reply" to reply)
                    } else {
                        it
                    }
                }
                .let {
                    if (qiniuUploadKey != null) {
                        it.putPair("qiniuUploadKey" to qiniuUploadKey)
                    } else {
                        it
                    }
                }.let {
                    if (duration != null) {
                        it.putPair("duration" to duration)
                    } else {
                        it
                    }
                }
                .sign().params)
    }

    /**
     * Posts shareType and shareId, both required, to /{liveId}/comment/share_message.json and
     * returns the created comment.
     */
    override fun getCommentReply(liveId: String, shareType: String, shareId: String): Observable<CommentApiVO> {
        return api.sendShareComment(liveId, SignedUrlBuilder()
                .addTimestamp().addUid()
                .addResolution()
                .putWithScope { "shareType" to shareType }
                .putWithScope { "shareId" to shareId }
                .sign().params)
    }

    /**
     * The emoji URL is posted under the key content, the same key text comments use, but to
     * /{liveId}/comment/emoji_message.json.
     */
    override fun likeComment(liveId: String, emojiUrl: String): Observable<CommentApiVO> {
        return api.sendQiaobuEmojiComment(liveId, SignedUrlBuilder()
                .addTimestamp().addUid().addResolution()
                .putWithScope { "content" to emojiUrl }
                .sign().params)
    }

    /**
     * uploadKey is sent as qiniuUploadKey to /{liveId}/comment/image_message.json. Only the key is
     * posted, so the image must already be uploaded.
     */
    override fun postComment(liveId: String, uploadKey: String): Observable<CommentApiVO> {
        return api.sendImageComment(liveId, SignedUrlBuilder()
                .addTimestamp().addUid().addResolution()
                .putWithScope { "qiniuUploadKey" to uploadKey }
                .sign().params)
    }

    /**
     * Unlike subscribeLives, readInfo is always added. An empty list is still posted as the JSON
     * string [] to /markasread.json.
     */
    override fun reportViewedLives(viewedLives: List<ViewedLive>) = api.markAsRead(SignedUrlBuilder().addTimestamp().addUid().putPair("readInfo" to JSON.toJSONString(viewedLives)).sign().params)

    /**
     * Member search over GET /{liveId}/member.json. keyword, skip and limit are optional, while
     * sort is always sent.
     */
    override fun getMembers(liveId: String, keyword: String?, skip: Int?, limit: Int?, sort: String): Observable<LiveMemberApiVO> {
        var timestampParams = SignedUrlBuilder().addUid().addTimestamp().let {
            if (keyword != null) {
                // A blank keyword such as "   " is dropped like null, so the server never receives
                // a whitespace-only search term.
                if (!keyword.isBlank()) {
                    it.putPair("keyword" to keyword)
                } else {
                    it
                }
            } else {
                it
            }
        }.let {
            // skip and limit are independent. Passing skip=20 with limit=null sends skip alone and
            // leaves the page size to the server.
            if (skip != null) {
                it.putPair("skip" to skip)
            } else {
                it
            }
        }.let {
            if (limit != null) {
                it.putPair("limit" to limit)
            } else {
                it
            }
        }.putPair("sort" to sort).sign().params
        return api.getLiveMembers(liveId, timestampParams)
    }

    /**
     * Paged job-fair list over GET /jobfair/list.json. skip and limit are each added only when
     * non-null.
     */
    override fun getJobFairs(skip: Int?, limit: Int?): Observable<JobFairApiVO> {
        return api.getJobFairs(SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().let {
                    if (skip != null) {
                        it.putPair("skip" to skip)
                    } else {
                        it
                    }
                }.let {
                    if (limit != null) {
                        it.putPair("limit" to limit)
                    } else {
                        it
                    }
                }.addResolution().sign().params)
    }

    /**
     * Home banner over GET /home-banner.json, with only uid, timestamp and resolution.
     */
    override fun getBanner(): Observable<LiveBannerApiVO> {
        return api.fetchBanner(SignedUrlBuilder().addUid().addTimestamp().addResolution().sign().params)
    }

    /**
     * Reads GET /recommendation/list.json and returns it as LivesApiVO, the same type getLives
     * returns.
     */
    override fun getMyLives(): Observable<LivesApiVO> {
        return api.fetchSpecialists(SignedUrlBuilder().addUid().addTimestamp().addResolution().sign().params)
    }

    /**
     * Unlike getMembers and getJobFairs, skip and limit are non-null here and always included.
     */
    override fun getLives(skip: Int, limit: Int): Observable<LivesApiVO> {
        // For example, getLives(0, 20) signs skip=0 and limit=20 along with uid, timestamp and
        // resolution for GET /list.json.
        return api.fetchLives(SignedUrlBuilder().addUid().addTimestamp()
                .addResolution()
                .putWithScope { "skip" to skip }
                .putWithScope { "limit" to limit }
                .sign().params)
    }

    /**
     * The status pair is fixed to ready, so callers cannot request records in any other state from
     * /{liveId}/sharing/list.json.
     */
    override fun getLiveRecord(liveId: String): Observable<LiveRecordApiVO> {
        return api.getLiveRecords(liveId, SignedUrlBuilder().addUid().addTimestamp()
                .addResolution()
                .putPair("status" to "ready")
                .sign().params)
    }

    /**
     * Posts to /{liveId}/top.json.
     */
    override fun joinLive(liveId: String): Observable<BaseValue> {
        return api.topLive(liveId, SignedUrlBuilder().addUid().addTimestamp().sign().params)
    }

    /**
     * Posts to /{liveId}/untop.json, the counterpart of joinLive's endpoint.
     */
    override fun leaveLive(liveId: String) = api.untopLive(liveId, SignedUrlBuilder().addUid().addTimestamp().sign().params)

    /**
     * Fetches the emoji list over GET /emoji/list.json. Its entries' URLs are what likeComment
     * posts as content.
     */
    override fun getEmojis(): Observable<LiveEmojisApiVO> {
        return api.getQiaobuEmojiList(SignedUrlBuilder().addUid().addTimestamp()
                .addResolution().sign().params)
    }

    private interface RestApi {

        @GET("/home-banner.json")
        fun fetchBanner(@QueryMap params: Map<String, String>): Observable<LiveBannerApiVO>

        @GET("/{liveId}/comment.json")
        fun fetchComments(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<CommentsApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/unsubscribe.json")
        fun unsubscribe(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @GET("/{liveId}.json")
        fun fetchLive(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<LiveApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/comment/share_message.json")
        fun sendShareComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/push/refuse.json")
        fun refusePush(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{liveId}/comment/emoji_message.json")
        fun sendQiaobuEmojiComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/push/accept.json")
        fun acceptPush(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{liveId}/comment/image_message.json")
        fun sendImageComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

        /**
         * A POST despite the get prefix, so readInfo from subscribeLives travels in the form body
         * rather than the URL.
         */
        @FormUrlEncoded
        @POST("/my/subscription.json")
        fun getLiveSubscription(@FieldMap params: Map<String, String>): Observable<LiveSubscriptionApiVO>

        @GET("/{liveId}/sharing/list.json")
        fun getLiveRecords(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<LiveRecordApiVO>

        @GET("/list.json")
        fun fetchLives(@QueryMap params: Map<String, String>): Observable<LivesApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/untop.json")
        fun untopLive(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        /**
         * Takes no liveId: the viewed lives are identified only inside the readInfo JSON.
         */
        @FormUrlEncoded
        @POST("/markasread.json")
        fun markAsRead(@FieldMap params: Map<String, String>): Observable<BaseValue>

        @GET("/recommendation/list.json")
        fun fetchSpecialists(@QueryMap params: Map<String, String>): Observable<LivesApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/comment/audio_message.json")
        fun sendAudioComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/subscribe.json")
        fun subscribe(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{liveId}/top.json")
        fun topLive(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @GET("/emoji/list.json")
        fun getQiaobuEmojiList(@QueryMap params: Map<String, String>): Observable<LiveEmojisApiVO>

        @FormUrlEncoded
        @POST("/{liveId}/comment/text_message.json")
        fun sendComment(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<CommentApiVO>

        @GET("/jobfair/list.json")
        fun getJobFairs(@QueryMap params: Map<String, String>): Observable<JobFairApiVO>

        @GET("/{liveId}/member.json")
        fun getLiveMembers(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<LiveMemberApiVO>
    }
}
