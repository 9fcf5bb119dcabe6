/*
 * Implements HonorModelEssaysApi with a Retrofit service created once in init. getModelEssays
 * builds a SignedUrlBuilder that holds only a timestamp and a uid, signs it, and passes its params
 * as the query map of a GET on the tips path. The Observable from the service is returned
 * unchanged.
 */
package com.cynefen.mv_.model.api.career.net

import com.cynefen.mv_.model.api.career.HonorModelEssaysApi
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomainApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitCareerHonorModelEssaysApi : HonorModelEssaysApi {
    private val restApi : RestApi
    init {
        restApi = RestClientFactory.createApiService(RestApi::class.java)
    }

    override fun getModelEssays(): Observable<CareerHonorModelEssayDomainApiVO> {
        val params = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .builder
                .getParams()
        return restApi.getModelEssays(params)
    }

    interface RestApi {
        /**
         * The query map here takes nullable String values, unlike the experience essays service,
         * whose values are non-null.
         */
        @GET("/career/honors/tips.json")
        fun getModelEssays(@QueryMap params: Map<String, String?>): Observable<CareerHonorModelEssayDomainApiVO>
    }
}
