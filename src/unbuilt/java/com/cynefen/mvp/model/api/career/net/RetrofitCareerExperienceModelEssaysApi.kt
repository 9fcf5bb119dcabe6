/*
 * Fetches career-experience model essays from one JSON endpoint, filtered either by a keyword or
 * by an intention code. Each method builds a fresh SignedUrlBuilder and adds timestamp and uid,
 * then its single filter pair, and signs last. The resulting params map goes as query parameters
 * to the Retrofit RestApi proxy, which is created once per instance.
 */
package com.cynefen.mvp.model.api.career.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.toPair
import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssaysApiVO
import com.cynefen.mvp.model.api.career.CareerModelEssaysApi
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitCareerExperienceModelEssaysApi : CareerModelEssaysApi {

    /**
     * Both methods hit the same path; they differ only in which query key the caller has put into
     * the map.
     */
    interface RestApi {
        @GET("/career/experiences/modelessays.json")
        fun getModelEssaysByIntention(@QueryMap params: Map<String, String>): Observable<CareerExperienceModelEssaysApiVO>

        @GET("/career/experiences/modelessays.json")
        fun getModelEssaysByKeyword(@QueryMap params: Map<String, String>): Observable<CareerExperienceModelEssaysApiVO>
    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)


    override fun getModelEssaysById(keyword: String): Observable<CareerExperienceModelEssaysApiVO> {
        val builder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putPair(toPair("keyword", keyword))
                .addSignature()
        return restApi.getModelEssaysByKeyword(builder.params)
    }

    override fun getModelEssays(intentionCode: String): Observable<CareerExperienceModelEssaysApiVO> {
        val builder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putPair(toPair("intention", intentionCode))
                .addSignature()
        return restApi.getModelEssaysByIntention(builder.params)
    }
}
