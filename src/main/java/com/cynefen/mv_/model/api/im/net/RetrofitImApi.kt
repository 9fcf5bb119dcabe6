/*
 * Implements the push-message contract over Retrofit's RestAdapter, building one proxy of the
 * nested RestApi in init against the IM host. Each getPushMessages call builds fresh signed
 * parameters with a timestamp and uid, then sends the uid both as the cid path segment and inside
 * the query map.
 */
package com.cynefen.mv_.model.api.im.net

import com.cynefen.mv_.model.api.im.PushMessageApi
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.image.ApiUrls
import com.cynefen.net2.ApiErrorHandler
import com.cynefen.net2.UserAgentInterceptor
import com.cynefen.utils.converter.JsonConverter

import retrofit.RestAdapter
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap

import rx.Observable

class RetrofitImApi : PushMessageApi {

    private val api: RestApi

    init {
        val builder = RestAdapter.Builder()
                .setEndpoint(ApiUrls.imHost())
                .setRequestInterceptor(UserAgentInterceptor())
                .setConverter(JsonConverter())
                .setErrorHandler(ApiErrorHandler())
        // With LogLevel.NONE, Retrofit writes no request or response details to the log.
        builder.setLogLevel(RestAdapter.LogLevel.NONE)
        api = builder.build().create(RestApi::class.java)
    }

    override fun getPushMessages(): Observable<PushMessageApiVOV6> {
        // The !! below throws a NullPointerException if the signed params hold no uid entry.
        val builder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
        // the signed uid doubles as the connection id in the path
        return api.getPushMessage(builder.params["uid"]!!, builder.params)
    }

    interface RestApi {
        @GET("/comet/app/connect/{cid}")
        fun getPushMessage(@Path(value = "cid") cid: String, @QueryMap params: Map<String, String>): Observable<PushMessageApiVOV6>
    }
}
