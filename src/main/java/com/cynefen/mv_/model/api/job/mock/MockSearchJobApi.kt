/*
 * Serves search data partly from canned JSON and partly from the job service. The canned constants
 * are parsed again on each call, and getSuggest chooses between two lists by the parity of the
 * input length. searchJob and getMiscCondition build signed query maps with SignedUrlBuilder and
 * send them through the private RestApi, which the api getter obtains from RestClientFactory.
 */
package com.cynefen.mv_.model.api.job.mock

import com.alibaba.fastjson.JSON
import com.cynefen.mv_.model.api.job.SearchApi
import com.cynefen.mv_.model.dto.job.HotwordsApiVO
import com.cynefen.mv_.model.dto.job.JobBatch
import com.cynefen.mv_.model.dto.job.MiscConditionApiVO
import com.cynefen.mv_.model.dto.job.SearchCondition
import com.cynefen.mv_.model.dto.job.SearchListJobApiVO
import com.cynefen.mv_.model.dto.job.SuggestApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net.RestApiDelegate
import com.cynefen.net2.RestClientFactory
import timber.log.Timber

import retrofit.http.GET
import retrofit.http.QueryMap

import rx.Observable

/**
 * Hotwords and suggestions come from the constants below; searchJob and getMiscCondition still
 * call the job service.
 */
class MockSearchJobApi : SearchApi {

    // canned responses used instead of the server
    companion object {
        /**
         * Parsed into HotwordsApiVO by getHotwords; the layout is resultCode plus a result array.
         */
        public const val HOTWORDS_JSON = """{
  "resultCode": 200,
  "result": [
    "热词1",
    "热词2",
    "热词3",
    "热词4",
    "热词5",
    "热词6",
    "热词7",
    "热词8",
    "热词9"
  ]
}"""

        /**
         * Chosen by getSuggest for odd-length input; ASSOCIATE_EVEN_JSON serves even lengths.
         */
        public const val ASSOCIATE_ODD_JSON = """{
  "resultCode": 200,
  "result": [
    "联想词1",
    "联想词3",
    "联想词5",
    "联想词7",
    "联想词9"
  ]
}"""

        public const val ASSOCIATE_EVEN_JSON = """{
  "resultCode": 200,
  "result": [
    "联想词2",
    "联想词4",
    "联想词6",
    "联想词8",
    "联想词10"
  ]
}"""
    }

    private val apiFactory = RestApiDelegate()

    /**
     * city, intention and kind go into a SearchCondition, sort and skip into a JobBatch; each is
     * serialized to a JSON string and sent as the condition and batch query values.
     */
    override fun searchJob(city: String?, intention: List<String>?, sort: Int?, kind: Int?, keyword: String?, skip: Int?): Observable<SearchListJobApiVO> {
        val searchCondition = SearchCondition()
        searchCondition.city = city
        // toMutableList gives the condition its own list instead of the caller's.
        searchCondition.intention = intention?.toMutableList()
        searchCondition.kind = kind

        val batch = JobBatch()
        batch.sort = sort
        batch.skip = skip
        Timber.d("searchCondition tos %s".format(JSON.toJSONString(searchCondition)))
        Timber.d("batch tos %s".format(JSON.toJSONString(batch)))
        // Pairs are added in the order uid, timestamp, optional keyword, condition, batch, and
        // sign() is called only after all of them are in.
        return api.searchJob(
                SignedUrlBuilder().apply {
                    putPair(uidPair())
                    putPair(timestampPair())
                    // A null keyword adds no keyword pair at all.
                    if (keyword != null) {
                        putPair("keyword" to keyword)
                    }
                    putPair("condition" to JSON.toJSONString(searchCondition))
                    putPair("batch" to JSON.toJSONString(batch))
                }
                        .sign()
                        .builder
                        .params
        )
    }

    override fun getHotwords(): Observable<HotwordsApiVO> {
        return Observable.just(
                JSON.parseObject(HOTWORDS_JSON, HotwordsApiVO::class.java)
        )
    }

    /**
     * Length picks the list: "java" has length 4 and gets the even list, while "abc" has length 3
     * and gets the odd one.
     */
    override fun getSuggest(text: String): Observable<SuggestApiVO> {
        return if (text.length % 2 == 0) {
            Observable.just(
                    JSON.parseObject(ASSOCIATE_EVEN_JSON, SuggestApiVO::class.java)
            )
        } else {
            Observable.just(
                    JSON.parseObject(ASSOCIATE_ODD_JSON, SuggestApiVO::class.java)
            )
        }
    }

    /**
     * Only a timestamp pair is added, and signAnonymously is used instead of sign, so no uid is
     * put here, unlike searchJob.
     */
    override fun getMiscCondition(): Observable<MiscConditionApiVO> {
        return api.getMiscCondition(
                SignedUrlBuilder().apply {
                    putPair(timestampPair())
                }
                        .signAnonymously()
                        .builder
                        .params
        )
    }

    private interface RestApi {
        @GET("/misc/condition.json")
        fun getMiscCondition(@QueryMap params: Map<String, String>): Observable<MiscConditionApiVO>

        @GET("/jobs.json")
        fun searchJob(@QueryMap params: Map<String, String>): Observable<SearchListJobApiVO>
    }

    /**
     * Nothing is cached: each read of api calls createJobApiService again.
     */
    private val api: RestApi
        get() {
            return RestClientFactory.createJobApiService(RestApi::class.java)
        }
}
