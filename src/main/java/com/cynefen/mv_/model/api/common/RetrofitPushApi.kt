/*
 * Implements the push calls against a Retrofit interface from ApiServiceDelegate. Every method
 * builds a fresh SignedUrlBuilder with timestamp and uid pairs, adds any call-specific pairs,
 * signs it and passes the resulting params map on. Rule listing is a GET with query parameters,
 * while accepting, refusing and binding are form-encoded POSTs. The rule type travels in the URL
 * path, not in the signed fields.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.common.PushRulesVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitPushApi : PushApi {

    override fun fetchPushRules(): Observable<PushRulesVO> {
        var api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        return api.fetchPushRules(builder.sign().build().params)
    }

    /**
     * For example, ruleType 3 posts to /push/system/3/accept.json with only timestamp and uid in
     * the signed form.
     */
    override fun acceptPushType(ruleType: Int): Observable<BaseValue> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        return api.acceptPushType(ruleType, builder.sign().build().params)
    }

    override fun refusePushType(ruleType: Int): Observable<BaseValue> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        // Same as acceptPushType, but targets the refuse endpoint.
        return api.refusePushType(ruleType, builder.sign().build().params)
    }

    override fun bindPush(regId: String): Observable<BaseValue> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        // The registration id goes out as pid alongside a fixed platform value of 1, and both are
        // added before signing.
        builder.putPair(Pair("pid", regId))
        builder.putPair(Pair("platform", 1))
        return api.bindPush(builder.sign().build().params)
    }

    private interface Api {

        @GET("/push/system/rules.json")
        fun fetchPushRules(@QueryMap params: Map<String, String>): Observable<PushRulesVO>

        /**
         * FormUrlEncoded with FieldMap puts the params in the request body rather than in the
         * query string.
         */
        @FormUrlEncoded
        @POST("/push/system/{ruleType}/accept.json")
        fun acceptPushType(@Path("ruleType") ruleType: Int, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/push/system/{ruleType}/refuse.json")
        fun refusePushType(@Path("ruleType") ruleType: Int, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/push/bind.json")
        fun bindPush(@FieldMap params: Map<String, String>): Observable<BaseValue>

    }

    private val api: Api by ApiServiceDelegate()

}
