/*
 * Implements the push message source over Retrofit. The constructor builds a RestAdapter against
 * the IM host once. Each observePushMessages call then signs a fresh parameter set and requests
 * the comet connect endpoint with it.
 */
package com.cynefen.mvp.model.api.im.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiErrorHandler
import com.cynefen.net.api.UserAgentInterceptor
import com.cynefen.net.request.ApiUrls
import com.cynefen.mvp.model.api.im.PushMessageApi
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6
import com.cynefen.utils.converter.JsonConverter
import com.squareup.okhttp.OkHttpClient
import retrofit.RestAdapter
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable
import java.util.concurrent.TimeUnit

internal class RetrofitImApi : PushMessageApi {

    override fun observePushMessages(): Observable<PushMessageApiVOV6> {
        val c = SignedUrlBuilder().addTimestamp().addUid().addSignature()
        // The signed uid value doubles as the cid path segment, and the !! throws
        // NullPointerException if the params carry no uid entry.
        return api.getPushMessage(c.params.get("uid")!!, c.params)
    }

    private val api: RestApi

    interface RestApi {
        @GET("/comet/app/connect/{cid}")
        fun getPushMessage(@Path("cid") cid: String, @QueryMap params: Map<String, String>): Observable<PushMessageApiVOV6>
    }

    init {
        val client: OkHttpClient = OkHttpClient()
        client.setReadTimeout(30, TimeUnit.SECONDS)
        client.setConnectTimeout(30, TimeUnit.SECONDS)
        // Each request passes through UserAgentInterceptor, responses decode through
        // JsonConverter, and failures go to ApiErrorHandler.
        val builder: RestAdapter.Builder = RestAdapter.Builder().setEndpoint(ApiUrls.getImHost()).setRequestInterceptor(UserAgentInterceptor())
                .setConverter(JsonConverter()).setErrorHandler(ApiErrorHandler())

        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        val restAdapter: RestAdapter = builder.build()
        api = restAdapter.create(RestApi::class.java)
    }

}
