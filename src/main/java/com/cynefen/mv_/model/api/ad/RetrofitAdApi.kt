/*
 * Fetches the splash screen ad with a GET whose query holds a timestamp pair and a resolution
 * pair. The query is signed anonymously, so no uid is needed.
 */
package com.cynefen.mv_.model.api.ad

import com.cynefen.mv_.model.dto.ad.SplashScreenAdApiVO
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.GET
import retrofit.http.QueryMap
import rx.Observable

class RetrofitAdApi : AdApi {
    override fun getSplashScreenAd(): Observable<SplashScreenAdApiVO> {
        val builder = SignedUrlBuilder().apply { 
            putPair(timestampPair())
            putPair(resolutionPair())
        }.signAnonymously().builder
        return api.getSplashScreenAd(builder.params)
    }
    
    private interface RestApi {
        @GET("/ad/splashScreen.json")
        fun getSplashScreenAd(@QueryMap params: Map<String, String>): Observable<SplashScreenAdApiVO>
    }

    // The delegate creates the service on each access
    private val api: RestApi by ApiServiceDelegate()
}
