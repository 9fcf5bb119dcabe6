/*
 * Declares posting an edited career section, with one call for the data alone and another that
 * also carries image lists to replace and delete.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.data.common.Image
import rx.Observable

/**
 * api to post edit section
 */
interface CareerPostEditApi {
    fun editSection(vo: CareerPostApiVO): Observable<CareerPostResultVO>

    fun editSectionWithImages(vo: CareerPostApiVO, replaceImages: List<Image>?,
                              deleteImages: List<Image>?): Observable<CareerPostResultVO>
}
