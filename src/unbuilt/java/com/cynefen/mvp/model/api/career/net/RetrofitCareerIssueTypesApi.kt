/*
 * Loads the career issue categories through a signed GET whose query holds only a timestamp, the
 * uid and a signature. Each call starts from a fresh builder, so parameters never carry over
 * between requests, while the Retrofit proxy is shared for the life of the instance.
 */
package com.cynefen.mvp.model.api.career.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.mv_.model.dto.career.IssueTypesApiVO
import com.cynefen.mvp.model.api.career.IssueTypesApi
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitCareerIssueTypesApi : IssueTypesApi {


    interface RestApi {

        @GET("/career/issues/category.json")
        fun getIssueTypes(@QueryMap params: Map<String, String>): Observable<IssueTypesApiVO>
    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)

    override fun getIssueTypes(): Observable<IssueTypesApiVO> {
        val builder = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
        return restApi.getIssueTypes(builder.params)
    }
}
