/*
 * Reads career data, either for the current user or for a uid given in the path. Each method
 * builds a new builder with timestamp, uid and resolution, and adds at most one extra pair to
 * choose what comes back. It then signs the builder and passes the params as the query. The
 * overloaded getCareer chooses between the own-user path and the path that substitutes {uid}.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.CareerApiVO
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitCareerApi: CareerApi {
    /**
     * The uid argument only fills the URL path, while addUid still puts the caller's uid into the
     * signed query.
     */
    override fun fetchCareerByCode(uid: String): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.addResolution()
        return api.getCareer(uid, builder.sign().builder.getParams())
    }

    override fun fetchCareer(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.addResolution()
        // fetchCareer is the only method that adds require_visitors, and it adds no sections
        // filter.
        builder.putPair("require_visitors" to true)
        return api.getCareer(builder.sign().builder.getParams())
    }

    override fun fetchCareerList(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.addResolution()
        // Only the profiles section is requested for the list.
        builder.putPair("sections" to "profiles")
        return api.getCareer(builder.sign().builder.getParams())
    }

    override fun fetchCareerCategories(): Observable<CareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.addResolution()
        // Several sections are asked for in one value, joined by semicolons: here profiles,
        // educations and experiences.
        builder.putPair("sections" to "profiles;educations;experiences")
        return api.getCareer(builder.sign().builder.getParams())
    }


    // The delegate creates the service on each access
    private val api: RestApi by ApiServiceDelegate()

    private interface RestApi {
        @GET("/career/section.json")
        fun getCareer(@QueryMap params: Map<String, String>): Observable<CareerApiVO>

        @GET("/career/{uid}/section.json")
        fun getCareer(@Path("uid") uid: String, @QueryMap params: Map<String, String>): Observable<CareerApiVO>
    }
}
