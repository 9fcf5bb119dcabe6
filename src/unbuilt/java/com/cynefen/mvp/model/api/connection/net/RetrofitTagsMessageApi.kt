/*
 * Fetches pages of the user's tag messages from a single GET endpoint. Both methods chain
 * SignedUrlBuilder's resolution, uid, timestamp and limit steps. The later-page call also adds a
 * batch field before signing. The Retrofit service is created once, when the object is
 * constructed.
 */
package com.cynefen.mvp.model.api.connection.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.common.toPair
import com.cynefen.net.api.RetrofitFactory
import com.cynefen.net.request.ParamEncoder
import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.model.dto.connection.tag.TagsMessageApiVO
import com.cynefen.mvp.model.api.connection.TagsMessageApi
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitTagsMessageApi : TagsMessageApi{

    /**
     * Page size, sent as the limit field on both requests.
     */
    private val limit = 25

    interface RestApi{
        @GET("/connection/my/tags/message.json")
        fun getTagsMessage(@QueryMap params: Map<String, String>) : Observable<TagsMessageApiVO>
    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)

    override fun fetchTagsMessage(): Observable<TagsMessageApiVO> {
        val params = SignedUrlBuilder().addResolution()
                .addUid()
                .addTimestamp()
                .putPair(toPair("limit", limit))
                .addSignature().getParams()
        return restApi.getTagsMessage(params)
    }

    override fun fetchTagsMessageAfter(boundaryData: TagMessage): Observable<TagsMessageApiVO> {
        // The builder is kept in params rather than turned into a map straight away. That way the
        // batch field can still be added before signing, and getParams is read only at the end.
        val params = SignedUrlBuilder().addResolution()
                .addUid()
                .addTimestamp()
                .putPair(toPair("limit", limit))
        // The key is sendDate, but the value is built from the boundary message's createdAt and
        // id.
        params.putPair(toPair("batch", ParamEncoder.encodeParams("sendDate", 0, boundaryData.createdAt, boundaryData.id)))
        params.addSignature()
        return restApi.getTagsMessage(params.getParams())
    }
}
