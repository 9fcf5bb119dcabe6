/*
 * Loads the skill categories with a signed GET carrying only timestamp, uid and signature. The
 * RestApi proxy is created once per instance, and each call starts a new builder and calls
 * addSignature only after the other pairs.
 */
package com.cynefen.mvp.model.api.career.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.mv_.model.dto.career.SkillTypesApiVO
import com.cynefen.mvp.model.api.career.SkillTypesApi
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitSkillsCategoryApi : SkillTypesApi {

    internal interface RestApi {
        @GET("/career/skills/category.json")
        fun getSkillsCategory(@QueryMap params: Map<String, String>): Observable<SkillTypesApiVO>
    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)

    override fun getSkillTypes(): Observable<SkillTypesApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.addSignature()
        return restApi.getSkillsCategory(builder.params)
    }

}
