/*
 * Posts a signed unbind request to /push/unbind.json using a RestAdapter that this class builds
 * itself instead of taking one from ApiServiceDelegate. The adapter targets ApiUrls.cvApiBase(),
 * adds a UserAgentInterceptor, parses responses with JsonConverter and turns logging off.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.image.ApiUrls
import com.cynefen.net2.UserAgentInterceptor
import com.cynefen.utils.converter.JsonConverter
import retrofit.RestAdapter
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitUnbindPushApi : UnbindPushApi {

    private val api: Api;

    /**
     * Each new instance builds a separate adapter and service proxy here.
     */
    init {
        val builder = RestAdapter.Builder().setEndpoint(ApiUrls.cvApiBase())
                .setRequestInterceptor(UserAgentInterceptor())
                .setConverter(JsonConverter());
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        api = builder.build().create(Api::class.java);
    }

    override fun unbindPush(): Observable<BaseValue> {
        // Only the timestamp and uid pairs are signed, and no registration id is sent.
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        return api.unbindPush(builder.sign().build().params)
    }

    private interface Api {

        @FormUrlEncoded
        @POST("/push/unbind.json")
        fun unbindPush(@FieldMap params: Map<String, String>): Observable<BaseValue>

    }

}
