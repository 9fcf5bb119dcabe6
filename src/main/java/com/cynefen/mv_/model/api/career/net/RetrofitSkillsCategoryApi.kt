/*
 * Implements SkillTypesApi with a Retrofit service built once in init. getSkillTypes signs a query
 * holding just a timestamp and a uid and sends it as a GET to the skills category path. It returns
 * the service's Observable as it is.
 */
package com.cynefen.mv_.model.api.career.net

import com.cynefen.mv_.model.api.career.SkillTypesApi
import com.cynefen.mv_.model.dto.career.SkillTypesApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitSkillsCategoryApi : SkillTypesApi {
    private val restApi : RestApi
    init {
        restApi = RestClientFactory.createApiService(RestApi::class.java)
    }

    override fun getSkillTypes(): Observable<SkillTypesApiVO> {
        val params = SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .builder
                .getParams()
        return restApi.getSkillsCategory(params)
    }

    /**
     * The Retrofit method is named getSkillsCategory, while the interface method that calls it is
     * getSkillTypes.
     */
    interface RestApi {
        @GET("/career/skills/category.json")
        fun getSkillsCategory(@QueryMap params: Map<String, String?>): Observable<SkillTypesApiVO>
    }
}
