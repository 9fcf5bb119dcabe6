/*
 * Fetches foreigns data with a signed GET to /foreigns.json, putting timestamp and uid pairs into
 * a SignedUrlBuilder before signing. The caller's includeChinese flag maps to the hasUniversity
 * query key.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.ForeignApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

/**
 * 基于 Retrofit 的用于请求 foreigns 数据的 API 的运行时实现.
 */
class RetrofitForeignApi : ForeignApi {

    override fun getForeigns(includeChinese: Boolean): Observable<ForeignApiVO> {
        val api = this.api
        val builder = SignedUrlBuilder()
        builder.putPair(builder.timestampPair())
        builder.putPair(builder.uidPair())
        // When includeChinese is false, the hasUniversity parameter is left out entirely rather
        // than sent as false.
        if (includeChinese) {
            builder.putPair(Pair("hasUniversity", true))
        }
        return api.getForeigns(builder.sign().build().params)
    }

    private interface Api {

        @GET("/foreigns.json")
        fun getForeigns(@QueryMap params: Map<String, String>): Observable<ForeignApiVO>

    }

    private val api: Api by ApiServiceDelegate()

}
