package com.cynefen.mv_.model.api.live

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.SlideApiVO
import com.cynefen.mv_.model.dto.live.SlidesApiVO
import com.cynefen.mv_.model.dto.live.StreamingJSONApiVO

import rx.Observable

/**
 * Live-streaming calls keyed by live id, except getSlide, which takes a slide id; each returns an
 * rx Observable of the response.
 */
interface LiveStreamingApi {
    fun getSlides(liveId: String): Observable<SlidesApiVO>

    fun getSlide(slideId: String): Observable<SlideApiVO>

    fun changePage(liveId: String, slideUrl: String): Observable<BaseValue>

    fun createPPTStreaming(liveId: String, slideId: String): Observable<StreamingJSONApiVO>

    fun createCameraStreaming(liveId: String): Observable<StreamingJSONApiVO>

    fun startStreaming(liveId: String): Observable<BaseValue>

    fun closeStreaming(liveId: String): Observable<BaseValue>

    fun getStreamingInfo(liveId: String): Observable<StreamingJSONApiVO>
}
