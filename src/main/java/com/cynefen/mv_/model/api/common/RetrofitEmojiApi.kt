/*
 * Serves emoji data from two Retrofit interfaces. The catalogue comes from /emoji.json through
 * ApiServiceDelegate, while image bytes come from a separate service built by
 * RestClientFactory.createDefaultService. The catalogue request carries only an anonymously signed
 * timestamp, with no uid pair.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.EmojiInfo
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitEmojiApi : EmojiApi {

    override fun getEmojis(): Observable<EmojiInfo> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        return api.fetchEmojis(builder.signAnonymously().build().params)
    }

    override fun downloadEmoji(path: String): Observable<ByteArray> {
        return imageApi.downloadEmoji(path)
    }

    private interface Api {

        @GET("/emoji.json")
        fun fetchEmojis(@QueryMap params: Map<String, String>): Observable<EmojiInfo>

    }

    private interface ImageApi {

        /**
         * Because encode is false, slashes in path stay intact, so "packs/a.png" requests
         * /packs/a.png rather than one escaped segment.
         */
        @GET("/{path}")
        fun downloadEmoji(@Path(value = "path", encode = false) path: String): Observable<ByteArray>

    }

    private val api: Api by ApiServiceDelegate()

    private val imageApi = RestClientFactory.createDefaultService(ImageApi::class.java)
}
