/*
 * Sends the push-unbind request through its own RestAdapter instead of the shared factory. The
 * adapter is built once in init against the CV base URL, with a user-agent interceptor and a JSON
 * converter. unbindPush signs timestamp and uid and posts them form-encoded.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.net.api.UserAgentInterceptor
import com.cynefen.net.request.ApiUrls
import com.cynefen.utils.converter.JsonConverter
import retrofit.RestAdapter
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitUnbindPushApi : UnbindPushApi {

    private val api: Api

    init {
        api = RestAdapter.Builder()
                .setEndpoint(ApiUrls.getCvBaseUrl())
                .setRequestInterceptor(UserAgentInterceptor())
                .setConverter(JsonConverter())
                .let {
                    // Log level NONE on this adapter keeps its requests and responses out of the
                    // Retrofit log.
                    it.setLogLevel(RestAdapter.LogLevel.NONE)
                    it
                }
                .build()
                .create(Api::class.java)
    }

    override fun unbindPush(): Observable<BaseValue> {
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        return api.unbindPush(builder.addPair(builder.signaturePair()).params)
    }

    /**
     * Only the unbind call lives here, so this proxy is bound to the CV base URL set above rather
     * than the default API host.
     */
    private interface Api {
        @FormUrlEncoded
        @POST("/push/unbind.json")
        fun unbindPush(@FieldMap fields: Map<String, String>): Observable<BaseValue>
    }
}
