/*
 * Runs the career search against one signed GET endpoint, either as a first page or as a follow-up
 * page anchored to a person. Both methods put timestamp, uid and the search keyword, then copy
 * each non-null field of the optional filter into its own query key, and sign only after all pairs
 * are in. The paging variant also adds a JSON batch marker and a skip count. The Retrofit proxy is
 * created once per instance.
 */
package com.cynefen.mvp.model.api.career.net

import com.alibaba.fastjson.JSON
import com.cynefen.common.SignedUrlBuilder
import com.cynefen.net.toPair
import com.cynefen.mv_.model.dto.career.SearchCareerApiVO
import com.cynefen.mv_.model.dto.career.SearchCareerBatchData
import com.cynefen.mv_.model.dto.career.SearchCareerFilterData
import com.cynefen.mv_.model.dto.connection.People
import com.cynefen.mvp.model.api.career.CareerSearchApi
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitSearchCareerApi : CareerSearchApi {

    private interface RestApi {
        @GET("/career/search.json")
        fun searchCareer(@QueryMap params: Map<String, String>): Observable<SearchCareerApiVO>

    }

    private val restApi = RetrofitFactory.createDefaultApi(RestApi::class.java)


    override fun searchCareer(keyword: String, data: SearchCareerFilterData?): Observable<SearchCareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.putPair(toPair("search", keyword))

        // When data is null, no filter keys are sent. A null field inside it is left out rather
        // than sent empty, so the request carries only the filters that were set.
        data?.apply {
            if (address != null) {
                builder.putPair(toPair("address", address))
            }
            if (gender != null) {
                builder.putPair(toPair("gender", gender))
            }
            if (university != null) {
                builder.putPair(toPair("university", university))
            }
            if (college != null) {
                builder.putPair(toPair("college", college))
            }
            if (startDate != null) {
                builder.putPair(toPair("start_date", startDate))
            }
        }

        builder.addSignature()
        return restApi.searchCareer(builder.params)
    }

    override fun searchCareerWithPeople(keyword: String, data: SearchCareerFilterData?, boundaryData: People, i: Int): Observable<SearchCareerApiVO> {
        val builder = SignedUrlBuilder()
        builder.addTimestamp()
        builder.addUid()
        builder.putPair(toPair("search", keyword))

        data?.apply {
            if (address != null) {
                builder.putPair(toPair("address", address))
            }
            if (gender != null) {
                builder.putPair(toPair("gender", gender))
            }
            if (university != null) {
                builder.putPair(toPair("university", university))
            }
            if (college != null) {
                builder.putPair(toPair("college", college))
            }
            if (startDate != null) {
                builder.putPair(toPair("start_date", startDate))
            }
        }
        // The batch value is the JSON of the boundary person's id and updatedAt, the latter
        // converted to Long and then to its decimal string: a person with updatedAt 1500 yields
        // targetTime "1500".
        builder.putPair(toPair("batch", JSON.toJSONString(SearchCareerBatchData(id = boundaryData.id, targetTime = boundaryData.updatedAt.toLong().toString()))))
        // i is sent unchanged as the skip count; like batch, it has to be put before addSignature
        // below.
        builder.putPair(toPair("skip", i))

        builder.addSignature()
        return restApi.searchCareer(builder.params)
    }

}
