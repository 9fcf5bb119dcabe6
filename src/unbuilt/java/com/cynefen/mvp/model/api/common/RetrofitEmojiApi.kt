/*
 * Serves emoji data from two hosts. Metadata comes from the default API through a signed GET,
 * while image bytes come straight from the CDN proxy by relative path. The CDN proxy is built once
 * at construction, while the metadata proxy is rebuilt on each fetch.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.mv_.model.dto.EmojiInfo
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiSupportB
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitEmojiApi : EmojiApi {

    private interface Api {
        @GET("/emoji.json")
        fun fetchEmojis(@QueryMap params: Map<String, String>): Observable<EmojiInfo>
    }

    private val helper: ApiSupportB

    init {
        helper = ApiSupportB()
    }

    private interface ImageApi {
        /**
         * With encode = false the path is inserted as-is, so "a/b.png" requests /a/b.png on the
         * CDN rather than an escaped single segment.
         */
        @GET("/{path}")
        fun downloadEmoji(@Path(value = "path", encode = false) path: String): Observable<ByteArray>
    }

    private val imageApi: ImageApi = RetrofitFactory.createCdnApi(ImageApi::class.java)


    override fun fetchEmojis(): Observable<EmojiInfo> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        // No uid pair is added here; after the timestamp, the request is signed with
        // guestSignaturePair instead of the user signature pair used elsewhere.
        builder.addPair(builder.timestampPair())
        return api.fetchEmojis(builder.addPair(builder.guestSignaturePair()).params)
    }

    override fun downloadEmoji(path: String): Observable<ByteArray> {
        return imageApi.downloadEmoji(path)
    }

    // A new API instance is created on every call
    private fun createApi(): Api {
        return RetrofitFactory.createDefaultApi(Api::class.java)
    }

}
