/*
 * Talks to the push endpoints of the default API: binding a registration id, accepting or refusing
 * one push rule type, and reading the rule list. Every method builds a fresh proxy and a fresh
 * SignedUrlBuilder, adds timestamp and uid, and appends the signature pair last. The params map
 * then goes either as form fields for the three POSTs or as query parameters for the GET.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.toPair
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.common.PushRulesVO
import com.cynefen.net.api.ApiSupportB
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitPushApi : PushApi {

    override fun bindPush(regId: String): Observable<BaseValue> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        builder.addPair(toPair("pid", regId))
        // The platform pair is the integer 1 alongside the registration id; both go in before the
        // signature pair.
        builder.addPair(toPair("platform", 1))
        return api.bindPush(builder.addPair(builder.signaturePair()).params)
    }

    override fun acceptPushType(ruleType: Int): Observable<BaseValue> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        // The rule type travels in the URL path, not among the signed pairs: for ruleType 3 the
        // POST goes to /push/system/3/accept.json, with only timestamp, uid and signature as
        // fields.
        return api.acceptPushType(ruleType, builder.addPair(builder.signaturePair()).params)
    }

    override fun refusePushType(ruleType: Int): Observable<BaseValue> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        return api.refusePushType(ruleType, builder.addPair(builder.signaturePair()).params)
    }

    override fun fetchPushRules(): Observable<PushRulesVO> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        return api.fetchPushRules(builder.addPair(builder.signaturePair()).params)
    }

    private val helper: ApiSupportB
    init {
        helper = ApiSupportB()
    }

    private fun createApi(): Api {
        return RetrofitFactory.createDefaultApi(Api::class.java)
    }

    /**
     * FormUrlEncoded with FieldMap puts the signed pairs in the request body for the POSTs, while
     * fetchPushRules uses QueryMap to put them in the URL.
     */
    private interface Api {
        @FormUrlEncoded
        @POST("/push/bind.json")
        fun bindPush(@FieldMap fields: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/push/system/{ruleType}/accept.json")
        fun acceptPushType(@Path("ruleType") ruleType: Int,
                           @FieldMap fields: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/push/system/{ruleType}/refuse.json")
        fun refusePushType(@Path("ruleType") ruleType: Int,
                           @FieldMap fields: Map<String, String>): Observable<BaseValue>

        @GET("/push/system/rules.json")
        fun fetchPushRules(@QueryMap params: Map<String, String>): Observable<PushRulesVO>
    }


}
