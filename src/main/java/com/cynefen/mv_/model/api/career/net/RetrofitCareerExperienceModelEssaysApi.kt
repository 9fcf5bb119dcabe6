/*
 * Implements ExperienceModelEssaysApi over a Retrofit service that RestClientFactory builds once
 * in init. Each call starts a fresh SignedUrlBuilder, adds a timestamp, a uid and one query pair,
 * then signs it. The resulting params go to the service as the query map of a GET on one shared
 * path. The two calls differ only in whether that pair is keyed intention or keyword.
 */
package com.cynefen.mv_.model.api.career.net

import com.cynefen.mv_.model.api.career.ExperienceModelEssaysApi
import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssaysApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitCareerExperienceModelEssaysApi : ExperienceModelEssaysApi {

    /**
     * Set once in init and reused by both calls.
     */
    private val restApi : RetrofitCareerExperienceModelEssaysApi.RestApi
    init {
        restApi = RestClientFactory.createApiService(RetrofitCareerExperienceModelEssaysApi.RestApi::class.java)
    }

    override fun getModelEssaysByIntention(intentionCode: String): Observable<CareerExperienceModelEssaysApiVO> {
        val signedUrlBuilder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putPair("intention" to intentionCode)
        // Every pair is put before sign() is called, and the params are then read through the
        // builder that sign() returns.
        return restApi.getModelEssaysByIntention(signedUrlBuilder.sign().builder.getParams())
    }

    override fun getModelEssaysByKeyword(keyword: String): Observable<CareerExperienceModelEssaysApiVO> {
        val signedUrlBuilder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putPair("keyword" to keyword)
        return restApi.getModelEssaysByKeyword(signedUrlBuilder.sign().builder.getParams())
    }

    /**
     * Both methods map to the same GET path, so the query map alone decides what the request
     * carries.
     */
    interface RestApi {

        @GET("/career/experiences/modelessays.json")
        fun getModelEssaysByIntention(@QueryMap params : Map<String, String>) : Observable<CareerExperienceModelEssaysApiVO>

        @GET("/career/experiences/modelessays.json")
        fun getModelEssaysByKeyword(@QueryMap params : Map<String, String>) : Observable<CareerExperienceModelEssaysApiVO>

    }
}
