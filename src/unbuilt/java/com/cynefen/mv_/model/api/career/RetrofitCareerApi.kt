package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.CareerApiVO
import com.cynefen.support.net.ApiPlaceholder
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

/**
 * Every request carries timestamp, uid and resolution and is signed. The methods differ only in
 * path and in one extra query param.
 */
class RetrofitCareerApi: CareerApi {
    /**
     * The uid argument fills the {uid} path segment, while builder.uid() adds the builder's own
     * uid to the signed query.
     */
    override fun fetchCareerByCode(uid: String): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.append(builder.timestamp())
        builder.append(builder.uid())
        builder.append(builder.resolution())
        return api.getCareer(uid, builder.sign().builder.params())
    }

    override fun fetchCareer(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.append(builder.timestamp())
        builder.append(builder.uid())
        builder.append(builder.resolution())
        // Extra params are appended before sign() so the signature covers them.
        builder.appendLazy { "require_visitors" to true }
        return api.getCareer(builder.sign().builder.params())
    }

    override fun fetchCareerList(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.append(builder.timestamp())
        builder.append(builder.uid())
        builder.append(builder.resolution())
        builder.appendLazy { "sections" to "profiles" }
        return api.getCareer(builder.sign().builder.params())
    }

    override fun fetchCareerCategories(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.append(builder.timestamp())
        builder.append(builder.uid())
        builder.append(builder.resolution())
        // Several sections are requested at once as a semicolon-separated list: profiles,
        // educations and experiences.
        builder.appendLazy { "sections" to "profiles;educations;experiences" }
        return api.getCareer(builder.sign().builder.params())
    }


    // The delegate creates the service on each access
    private val api: RestApi by ApiPlaceholder()

    private interface RestApi {
        @GET("/career/section.json")
        fun getCareer(@QueryMap params: Map<String, String>): Observable<CareerApiVO>

        @GET("/career/{uid}/section.json")
        fun getCareer(@Path("uid") uid: String, @QueryMap params: Map<String, String>): Observable<CareerApiVO>
    }
}
