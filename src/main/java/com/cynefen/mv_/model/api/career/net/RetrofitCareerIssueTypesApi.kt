/*
 * Implements IssueTypesApi through a Retrofit service that RestClientFactory creates once in init.
 * getIssueTypes sends a signed query holding only a timestamp and a uid as a GET to the issue
 * category path, and it returns the service's Observable unchanged.
 */
package com.cynefen.mv_.model.api.career.net

import com.cynefen.mv_.model.api.career.IssueTypesApi
import com.cynefen.mv_.model.dto.career.IssueTypesApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitCareerIssueTypesApi : IssueTypesApi {
    /**
     * Assigned once in init and reused by every call.
     */
    private val restApi : RestApi
    init {
        restApi = RestClientFactory.createApiService(RestApi::class.java)
    }

    override fun getIssueTypes(): Observable<IssueTypesApiVO> {
        val params = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .builder
                .getParams()
        return restApi.getIssueTypes(params)
    }

    interface RestApi {
        @GET("/career/issues/category.json")
        fun getIssueTypes(@QueryMap params: Map<String, String?>): Observable<IssueTypesApiVO>
    }
}
