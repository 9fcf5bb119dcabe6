/*
 * Implements the live-streaming calls over Retrofit. Each public method fills a SignedUrlBuilder
 * with the uid and timestamp pairs plus any call-specific field, signs it, and hands the resulting
 * parameter map to the matching method on the private RestApi interface. RestApi binds each method
 * to a path. GET methods send the map as query parameters and POST methods send it as form fields.
 * The id argument fills the path template.
 */
package com.cynefen.mv_.model.api.live.net

import com.cynefen.mv_.model.api.live.LiveStreamingApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.SlideApiVO
import com.cynefen.mv_.model.dto.live.SlidesApiVO
import com.cynefen.mv_.model.dto.live.StreamingJSONApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.net2.RestClientFactory

import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap

import rx.Observable

class RetrofitLiveStreamingApi : LiveStreamingApi {
    private val factory = ApiServiceDelegate()

    /**
     * Every pair is put inside apply before sign() runs, and the map read from builder.params
     * after signing is what goes out as the query.
     */
    override fun getSlides(liveId: String): Observable<SlidesApiVO> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.getSlideList(liveId, params)
    }

    override fun getSlide(slideId: String): Observable<SlideApiVO> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.getSlide(slideId, params)
    }

    /**
     * currentSlide carries the slide URL as an extra form field beside uid and timestamp, while
     * the live id travels in the path.
     */
    override fun changePage(liveId: String, slideUrl: String): Observable<BaseValue> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
            putPair("currentSlide" to slideUrl)
        }
        val params = urlBuilder.sign().builder.params
        api.changePage(liveId, params)
    }

    /**
     * The slide id goes in the form body as slideId and the live id fills the path; the response
     * has the same StreamingJSONApiVO type as a camera share.
     */
    override fun createPPTStreaming(liveId: String, slideId: String): Observable<StreamingJSONApiVO> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
            putPair("slideId" to slideId)
        }
        val params = urlBuilder.sign().builder.params
        api.createPPTStreaming(liveId, params)
    }

    /**
     * Same steps as createPPTStreaming, but with no slide field and the share_camera path.
     */
    override fun createCameraStreaming(liveId: String): Observable<StreamingJSONApiVO> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.createCameraStreaming(liveId, params)
    }

    /**
     * startStreaming and closeStreaming differ only in their sharing/start and sharing/close
     * paths.
     */
    override fun startStreaming(liveId: String): Observable<BaseValue> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.startStreaming(liveId, params)
    }

    override fun closeStreaming(liveId: String): Observable<BaseValue> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.closeStreaming(liveId, params)
    }

    override fun getStreamingInfo(liveId: String): Observable<StreamingJSONApiVO> = createApi().let { api ->
        val urlBuilder = SignedUrlBuilder().apply {
            putPair(uidPair())
            putPair(timestampPair())
        }
        val params = urlBuilder.sign().builder.params
        api.getStreamingInfo(liveId, params)
    }

    private interface RestApi {
        @GET("/{liveId}/slide.json")
        fun getSlideList(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<SlidesApiVO>

        /**
         * The only endpoint keyed by slide id rather than live id.
         */
        @GET("/slide/{slideId}.json")
        fun getSlide(@Path("slideId") slideId: String, @QueryMap params: Map<String, String>): Observable<SlideApiVO>

        @POST("/{liveId}/sharing/page.json")
        @FormUrlEncoded
        fun changePage(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @POST("/{liveId}/share_slide.json")
        @FormUrlEncoded
        fun createPPTStreaming(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<StreamingJSONApiVO>

        @POST("/{liveId}/share_camera.json")
        @FormUrlEncoded
        fun createCameraStreaming(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<StreamingJSONApiVO>

        @POST("/{liveId}/sharing/close.json")
        @FormUrlEncoded
        fun closeStreaming(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @POST("/{liveId}/sharing/start.json")
        @FormUrlEncoded
        fun startStreaming(@Path("liveId") liveId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @GET("/{liveId}/sharing.json")
        fun getStreamingInfo(@Path("liveId") liveId: String, @QueryMap params: Map<String, String>): Observable<StreamingJSONApiVO>
    }

    /**
     * Called once in each public method, asking RestClientFactory for the service every time
     * rather than keeping it in a field.
     */
    private fun createApi(): RestApi = RestClientFactory.createLiveApiService(RestApi::class.java)
}
