package com.cynefen.mv_.model.api.live

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.SlideApiVO
import com.cynefen.mv_.model.dto.live.SlidesApiVO
import com.cynefen.mv_.model.dto.live.StreamingJSONApiVO

import rx.Observable

/**
 * Live-streaming calls keyed by live id, except getSlide2, which takes a slide id; each returns an
 * rx Observable of the response.
 */
interface LiveStreamingApi {
    fun getSlides(liveId: String): Observable<SlidesApiVO>

    fun getSlide2(slideId: String): Observable<SlideApiVO>

    fun changePage2(liveId: String, slideUrl: String): Observable<BaseValue>

    fun createPPTStreaming2(liveId: String, slideId: String): Observable<StreamingJSONApiVO>

    fun createCameraStreaming2(liveId: String): Observable<StreamingJSONApiVO>

    fun startStreaming2(liveId: String): Observable<BaseValue>

    fun closeStreaming2(liveId: String): Observable<BaseValue>

    fun getStreamingInfo2(liveId: String): Observable<StreamingJSONApiVO>
}
