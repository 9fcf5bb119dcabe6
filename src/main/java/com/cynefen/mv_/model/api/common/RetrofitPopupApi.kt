/*
 * Fetches popup data via a signed GET to /popup.json, with timestamp and uid pairs as query
 * parameters, through a Retrofit interface obtained from ApiServiceDelegate.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.common.PopupApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

/**
 * 基于 Retrofit 的弹框运行时实现.
 */
class RetrofitPopupApi : PopupApi {

    /**
     * A new builder is made on each call, so no parameters carry over between requests.
     */
    override fun getPopup(): Observable<PopupApiVO> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        return api.fetch(builder.sign().build().params)
    }

    private interface Api {

        @GET("/popup.json")
        fun fetch(@QueryMap params: Map<String, String>): Observable<PopupApiVO>

    }

    private val api: Api by ApiServiceDelegate()

}
