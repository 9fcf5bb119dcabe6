/*
 * Fetches the popup descriptor with a GET signed over timestamp and uid. Pairs are added one by
 * one and addSignature runs last, inside the fetch call. A new Retrofit proxy and a new builder
 * are made for every request, so nothing is kept between calls.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.mv_.model.dto.common.PopupApiVO
import com.cynefen.net.api.ApiSupportB
import com.cynefen.net.api.RetrofitFactory
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitPopupApi : PopupApi {

    private interface Api {
        @GET("/popup.json")
        fun fetch(@QueryMap params: Map<String, String>): Observable<PopupApiVO>
    }

    private val helper: ApiSupportB

    init {
        helper = ApiSupportB()
    }


    override fun fetchPopup(): Observable<PopupApiVO> {
        val api = createApi()
        val builder = SignedUrlBuilder()
        builder.addPair(builder.timestampPair())
        builder.addPair(builder.uidPair())
        return api.fetch(builder.addSignature().params)
    }

    private fun createApi(): Api {
        return RetrofitFactory.createDefaultApi(Api::class.java)
    }
}
