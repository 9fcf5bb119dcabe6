/*
 * Implements TalentPoolApi with three signed requests that share one recipe. A new
 * SignedUrlBuilder gets a uid pair and then a timestamp pair, is signed, and yields a param map.
 * The read sends that map as a GET query, while join and leave send it as form-encoded POST
 * fields. The Retrofit service comes from ApiServiceDelegate, not from an init block.
 */
package com.cynefen.mv_.model.api.career.net

import com.cynefen.mv_.model.api.career.TalentPoolApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.career.TalentPoolApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitTalentPoolApi : TalentPoolApi {
    // The service is created by the delegate on each access
    private val api: RestApi by ApiServiceDelegate()

    override fun getTalentPool(): Observable<TalentPoolApiVO> {
        // Reading api once into a local means the delegate is consulted a single time per call.
        val career = api
        val signedUrlBuilder = SignedUrlBuilder()
        // The uid and timestamp pairs are taken from the builder and put back into it, instead of
        // using the addUid and addTimestamp chain that the other services use.
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        return career.getTalentPool(signedUrlBuilder.sign().builder.getParams())
    }

    override fun joinTalentPool(): Observable<BaseValue> {
        val career = api
        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        return career.joinTalentPool(signedUrlBuilder.sign().builder.getParams())
    }

    override fun leaveTalentPool(): Observable<BaseValue> {
        val career = api
        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        return career.leaveTalentPool(signedUrlBuilder.sign().builder.getParams())
    }

    private interface RestApi {
        @GET("/career/talent_pool.json")
        fun getTalentPool(@QueryMap params: Map<String, String?>): Observable<TalentPoolApiVO>

        /**
         * Retrofit requires FormUrlEncoded with FieldMap, so both POSTs carry the signed pairs in
         * the request body rather than the URL.
         */
        @FormUrlEncoded
        @POST("/career/tp/join.json")
        fun joinTalentPool(@FieldMap params: Map<String, String?>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/career/tp/leave.json")
        fun leaveTalentPool(@FieldMap params: Map<String, String?>): Observable<BaseValue>
    }
}
