/*
 * Implements password recovery over two Retrofit services: the reset request is a signed GET query
 * through the ApiServiceDelegate service, and the reset itself is a signed form POST through the
 * WwwApiDelegate service. Both calls put a timestamp pair and sign anonymously, with no uid pair.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.support.net2.WwwApiDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.QueryMap
import rx.Observable

class RetrofitRetrievePasswordApi : RetrievePasswordApi {
    private val api: Api by ApiServiceDelegate()

    private val wwwApi: WWWApi by WwwApiDelegate()

    /**
     * Only the timestamp and user go in, and the resulting map becomes GET query parameters.
     */
    override fun requestPasswordReset(user: String): Observable<BaseValue> {
        return api.retrievePassword(SignedUrlBuilder().apply {
            putPair(timestampPair())
            put("user" to user)
        }.signAnonymously().builder.getParams())
    }

    /**
     * Phone, code and new password travel as form fields in the POST body, not in the query
     * string.
     */
    override fun resetPassword(phone: String, code: String, password: String): Observable<BaseValue> {
        return wwwApi.retrievePassword(SignedUrlBuilder().apply {
            putPair(timestampPair())
            put("phone" to phone)
            put("verificationCode" to code)
            put("password" to password)
        }.signAnonymously().builder.getParams())
    }

    private interface Api {
        @GET("/password/forgot.json")
        fun retrievePassword(@QueryMap params: Map<String, String>): Observable<BaseValue>
    }

    private interface WWWApi {
        @FormUrlEncoded
        @POST("/password/retrieve.json")
        fun retrievePassword(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }
}
