/*
 * Implements SearchCareerApi by turning a keyword and an optional filter into signed query
 * parameters for a GET on the career search path. Both overloads start a SignedUrlBuilder with a
 * timestamp, a uid and the keyword under the search key. They then add each filter field that is
 * non-null. The paged overload also adds a batch pair and a skip count, and both overloads call
 * sign() only after the last pair.
 */
package com.cynefen.mv_.model.api.career.net

import com.alibaba.fastjson.JSON
import com.cynefen.mv_.model.api.career.SearchCareerApi
import com.cynefen.mv_.model.dto.career.SearchCareerApiVO
import com.cynefen.mv_.model.dto.career.SearchCareerBatchData
import com.cynefen.mv_.model.dto.career.SearchCareerFilterData
import com.cynefen.mv_.model.dto.connection.People
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.net2.RestClientFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

public class RetrofitSearchCareerApi : SearchCareerApi {
    private val restApi : RestApi
    init {
        restApi = RestClientFactory.createApiService(RestApi::class.java)
    }

    override fun searchCareer(keyword: String, data: SearchCareerFilterData?): Observable<SearchCareerApiVO> {
        val signedUrlBuilder = SignedUrlBuilder().addTimestamp()
                .addUid()
                .putPair("search" to keyword)
        // A null filter sends only timestamp, uid and search; a filter with only gender set adds
        // just the gender key.
        if (data != null) {
            if (data.address != null) {
                signedUrlBuilder.putPair("address" to data.address)
            }
            if (data.gender != null) {
                signedUrlBuilder.putPair("gender" to data.gender)
            }
            if (data.university != null) {
                signedUrlBuilder.putPair("university" to data.university)
            }
            if (data.college != null) {
                signedUrlBuilder.putPair("college" to data.college)
            }
            if (data.startDate != null) {
                signedUrlBuilder.putPair("start_date" to data.startDate)
            }
        }
        // Here sign() is called on its own and the params are read straight from the builder, not
        // through .builder as in the other services.
        signedUrlBuilder.sign()
        return restApi.searchCareer(signedUrlBuilder.getParams())
    }

    /**
     * Same filter handling as the two-argument searchCareer, plus the batch and skip pairs.
     */
    override fun searchCareer(keyword: String, data: SearchCareerFilterData?, boundaryData: People, skip: Int): Observable<SearchCareerApiVO> {
        val signedUrlBuilder = SignedUrlBuilder().addTimestamp()
                .addUid()
                .putPair("search" to keyword)
        if (data != null) {
            if (data.address != null) {
                signedUrlBuilder.putPair("address" to data.address)
            }
            if (data.gender != null) {
                signedUrlBuilder.putPair("gender" to data.gender)
            }
            if (data.university != null) {
                signedUrlBuilder.putPair("university" to data.university)
            }
            if (data.college != null) {
                signedUrlBuilder.putPair("college" to data.college)
            }
            if (data.startDate != null) {
                signedUrlBuilder.putPair("start_date" to data.startDate)
            }
        }
        // The boundary person's id, and updatedAt converted to Long and then String, are
        // serialized with fastjson into one batch value.
        signedUrlBuilder.putPair("batch" to JSON.toJSONString(SearchCareerBatchData(boundaryData.id, boundaryData.updatedAt.toLong().toString())))
        // Like every other pair, skip is put before sign().
        signedUrlBuilder.putPair("skip" to skip)
        signedUrlBuilder.sign()
        return restApi.searchCareer(signedUrlBuilder.getParams())
    }

    /**
     * Both overloads share this single endpoint; the paged call differs only by the extra batch
     * and skip keys.
     */
    private interface RestApi {
        @GET("/career/search.json")
        fun searchCareer(@QueryMap params: Map<String, String>): Observable<SearchCareerApiVO>
    }
}
