/*
 * Fetches the pattern configuration with a GET to /config.json, whose query parameters are a
 * timestamp and uid pair that SignedUrlBuilder signs before sending. A new Retrofit service is
 * obtained from RestClientFactory on each fetch, and the resulting Observable goes straight back
 * to the caller.
 */
package com.cynefen.mv_.model.api.config

import com.cynefen.mv_.model.dto.config.AppPatternsApiVO
import com.cynefen.support.net2.WwwApiDelegate
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitConfigApi(): ConfigApi {

    private val configClient = WwwApiDelegate()

    override fun fetchPatternConfig(): Observable<AppPatternsApiVO> {
        val restApi = restApi()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
        }
        return restApi.getPatternConfig(urlBuilder.sign().builder.params)
    }

    private interface RestApi {

        @GET("/config.json")
        fun getPatternConfig(@QueryMap params: Map<String, String>): Observable<AppPatternsApiVO>
    }

    private fun restApi(): RestApi {
        return RestClientFactory.createWwwApiService(RestApi::class.java)
    }

}
