/*
 * Implements SearchApi with signed GET requests: each call fills a local SignedUrlBuilder, signs
 * it and sends getParams() as a query map. searchJob packs its filters into two JSON strings,
 * condition and batch, and adds the uid, timestamp and resolution pairs before calling sign(). The
 * other three calls put no uidPair, only a timestamp (plus the word for suggestions), and use
 * signAnonymously() instead.
 */
package com.cynefen.mv_.model.api.job.net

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
import timber.log.Timber
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitSearchJobApi : SearchApi {

    // A fresh service instance is created by the delegate on every access
    private val api: RestApi by RestApiDelegate()

    /**
     * city, intention and kind go into SearchCondition, and sort and skip go into JobBatch, while
     * keyword stays a separate top-level pair; a null argument leaves its field unset.
     */
    override fun searchJob(city: String?, intention: List<String>?, sort: Int?, kind: Int?, keyword: String?, skip: Int?)
    : Observable<SearchListJobApiVO> {

        val searchCondition = SearchCondition()
        searchCondition.city = city
        // toMutableList() gives the condition its own list, so later changes to the caller's list do not
        // alter it. A null intention stays null.
        searchCondition.intention = intention?.toMutableList()
        searchCondition.kind = kind

        val batch = JobBatch()
        batch.sort = sort;
        batch.skip = skip;

        // Debug logging of both payloads as JSON; each object is serialized again below for the
        // request itself.
        Timber.d("searchCondition %s ".format(JSON.toJSONString(searchCondition)))
        Timber.d("batch %s ".format(JSON.toJSONString(batch)))

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())

        // keyword is the only optional pair in this request.
        if (keyword != null) {
            signedUrlBuilder.putPair("keyword" to keyword)
        }
        // condition and batch are always sent, even when every search argument is null.
        signedUrlBuilder.putPair("condition" to JSON.toJSONString(searchCondition))
        signedUrlBuilder.putPair("batch" to JSON.toJSONString(batch))
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.searchJob(signParams)
    }

    /**
     * Signs only a timestamp through signAnonymously(), with no uidPair.
     */
    override fun getHotwords(): Observable<HotwordsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.signAnonymously().builder.getParams()

        return api.getHotwords(signParams)
    }

    override fun getSuggest(text: String): Observable<SuggestApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        // The text is sent unchanged as "word" and is put before the timestamp.
        signedUrlBuilder.putPair("word" to text)
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.signAnonymously().builder.getParams()

        return api.getSuggest(signParams)
    }

    override fun getMiscCondition(): Observable<MiscConditionApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.signAnonymously().builder.getParams()

        return api.getMiscCondition(signParams)
    }

    /**
     * Every endpoint here is a GET that takes the signed map as query parameters.
     */
    private interface RestApi {

        @GET("/jobs.json")
        fun searchJob(@QueryMap params: Map<String, String>): Observable<SearchListJobApiVO>

        @GET("/search/hotwords.json")
        fun getHotwords(@QueryMap params: Map<String, String>): Observable<HotwordsApiVO>

        @GET("/search/suggestion.json")
        fun getSuggest(@QueryMap params: Map<String, String>): Observable<SuggestApiVO>

        @GET("/misc/condition.json")
        fun getMiscCondition(@QueryMap params: Map<String, String>): Observable<MiscConditionApiVO>

    }
}
