/*
 * Loads the user's tag messages page by page over a signed GET. Both methods build a
 * SignedUrlBuilder with resolution, uid, timestamp and a limit. The later-page call also adds a
 * batch token from the boundary message before signing. Unlike the other API classes here, the
 * Retrofit service is created once per instance and reused.
 */
package com.cynefen.mv_.model.api.connection.net

import com.cynefen.image.Base64Token
import com.cynefen.mv_.model.api.connection.TagsMessageApi
import com.cynefen.mv_.model.dto.connection.tag.TagMessage
import com.cynefen.mv_.model.dto.connection.tag.TagsMessageApiVO
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitTagsMessageApi : TagsMessageApi {

    /**
     * Sent as the limit parameter on every request, so each page asks for 25 messages.
     */
    private val pageSize = 25

    /**
     * Created when the instance is built and shared by both fetch methods.
     */
    private val restApi = RestClientFactory.createApiService(RestApi::class.java)

    override fun fetchTagsMessage(): Observable<TagsMessageApiVO> {
        val urlBuilder = SignedUrlBuilder()
                .addResolution()
                .addUid()
                .addTimestamp()
                .putPair("limit" to pageSize)
                .sign()
        return restApi.getTagsMessage(urlBuilder.params)
    }

    override fun fetchTagsMessageAfter(boundaryData: TagMessage): Observable<TagsMessageApiVO> {
        val urlBuilder = SignedUrlBuilder()
                .addResolution()
                .addUid()
                .addTimestamp()
                .putPair("limit" to pageSize)
        val timestamp  = boundaryData.createdAt
        val tagId      = boundaryData.id
        // The token is built from the field name sendDate, the boundary's createdAt and its id,
        // and is put into the builder before sign() runs.
        val token = Base64Token.encodeToken("sendDate", 0, timestamp, tagId)
        urlBuilder.putPair("batch" to token)
        urlBuilder.sign()
        return restApi.getTagsMessage(urlBuilder.params)
    }

    interface RestApi {
        @GET("/connection/my/tags/message.json")
        fun getTagsMessage(@QueryMap params: Map<String, String>): Observable<TagsMessageApiVO>
    }
}
