/*
 * Fetches honor model-essay tips with a GET whose query carries only a timestamp, the uid and a
 * signature. The RestApi proxy is built once per instance, and each call creates a new builder, so
 * no parameters carry over between calls.
 */
package com.cynefen.mvp.model.api.career.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomainApiVO
import com.cynefen.mvp.model.api.career.CareerHonorEssayApi
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitCareerHonorModelEssaysApi : CareerHonorEssayApi {


    interface RestApi {
        @GET("/career/honors/tips.json")
        fun getModelEssays(@QueryMap params: Map<String, String>): Observable<CareerHonorModelEssayDomainApiVO>
    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)

    override fun getHonorEssays(): Observable<CareerHonorModelEssayDomainApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        // Signed last, after every other pair is in.
        builder.addSignature()
        return restApi.getModelEssays(builder.params)
    }

}
