/*
 * Fetches career data with GET requests whose query maps are built by SignedUrlBuilder. Every
 * method adds timestamp, uid and resolution entries, then, in three of them, one extra pair from a
 * query-building function, and finally the signature entry before sending the resulting params.
 * getCareerById puts the uid in the path; the other three use the plain section endpoint and
 * differ only in which extra pair they add.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.api.ApiSupportB
import com.cynefen.mv_.model.dto.career.CareerApiVO
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitCareerApi : CareerApi {

    private val restApi: RestApi by ApiSupportB()

    /**
     * The uid argument fills only the path segment; the query still carries the builder's own uid
     * entry, and no extra pair is added.
     */
    override fun getCareerById(uid: String): Observable<CareerApiVO> {
        val api = restApi

        val urlBuilder = SignedUrlBuilder()
        urlBuilder.addEntry(urlBuilder.timestampPair())
        urlBuilder.addEntry(urlBuilder.uidPair())
        urlBuilder.addEntry(urlBuilder.resolutionPair())

        // The signature entry is added last, after all other entries; the params of the returned
        // object are what is sent.
        val params = urlBuilder.addEntry(urlBuilder.signaturePair())

        return api.getCareer(uid, params.params)
    }

    override fun getCareer(): Observable<CareerApiVO> {
        val api = restApi

        val urlBuilder = SignedUrlBuilder()
        urlBuilder.addEntry(urlBuilder.timestampPair())
        urlBuilder.addEntry(urlBuilder.uidPair())
        urlBuilder.addEntry(urlBuilder.resolutionPair())
        // The only difference from getCareerSummary and getCareerDetail is this extra pair, taken
        // from RequireVisitorsQuery before signing.
        urlBuilder.addPair(RequireVisitorsQuery::buildRequireVisitors)

        val params = urlBuilder.addEntry(urlBuilder.signaturePair())

        return api.getCareer(params.params)
    }

    override fun getCareerSummary(): Observable<CareerApiVO> {
        val api = restApi

        val urlBuilder = SignedUrlBuilder()
        urlBuilder.addEntry(urlBuilder.timestampPair())
        urlBuilder.addEntry(urlBuilder.uidPair())
        urlBuilder.addEntry(urlBuilder.resolutionPair())
        // Same request as getCareer except the extra pair comes from
        // SectionsProfilesQuery::buildSections.
        urlBuilder.addPair(SectionsProfilesQuery::buildSections)

        val params = urlBuilder.addEntry(urlBuilder.signaturePair())

        return api.getCareer(params.params)
    }

    override fun getCareerDetail(): Observable<CareerApiVO> {
        val api = restApi

        val urlBuilder = SignedUrlBuilder()
        urlBuilder.addEntry(urlBuilder.timestampPair())
        urlBuilder.addEntry(urlBuilder.uidPair())
        urlBuilder.addEntry(urlBuilder.resolutionPair())
        // Same request again, with the extra pair from
        // SectionsEducationsQuery::buildSectionsAndEducations.
        urlBuilder.addPair(SectionsEducationsQuery::buildSectionsAndEducations)

        val params = urlBuilder.addEntry(urlBuilder.signaturePair())

        return api.getCareer(params.params)
    }

    private interface RestApi {
        @GET("/career/section.json")
        fun getCareer(@QueryMap params: Map<String, String>): Observable<CareerApiVO>

        /**
         * Same response type as the query-only overload; here the uid is sent in the path instead
         * of as a query parameter.
         */
        @GET("/career/{uid}/section.json")
        fun getCareer(@Path("uid") uid: String, @QueryMap params: Map<String, String>): Observable<CareerApiVO>
    }
}
