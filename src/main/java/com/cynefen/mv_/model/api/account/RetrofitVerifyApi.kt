/*
 * Requests a verification code: phone and type, plus a timestamp pair, are signed anonymously and
 * posted as form fields to one endpoint.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.WwwApiDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import rx.Observable

class RetrofitVerifyApi : VerifyCodeApi {

    private val api: Api by WwwApiDelegate()

    /**
     * The type is passed through unchecked, so any string reaches the server as given.
     */
    override fun sendCode(phone: String, type: String): Observable<BaseValue> {
        return api.giveMeCode(SignedUrlBuilder().apply {
            putPair(timestampPair())
            put("phone" to phone)
            put("type" to type)
        }.signAnonymously().builder.getParams())
    }

    private interface Api {
        @FormUrlEncoded
        @POST("/verificationcode.json")
        fun giveMeCode(@FieldMap params: Map<String, String>): Observable<BaseValue>
    }
}
