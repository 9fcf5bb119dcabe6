/*
 * Declares how a career section edit is posted, as plain data or together with a photo and image
 * lists, each returning an Observable of the post result.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import com.cynefen.data.common.Image
import rx.Observable

/**
 * Api to edit career sections
 */
interface CareerEditSectionApi {
    fun editSection2(vo: CareerPostApiVO): Observable<CareerPostResultVO>

    /**
     * Optional arguments default to no images and checkOnly false.
     */
    fun editSectionWithPhoto(vo: CareerPostApiVO, photo: Image?, updateImages: List<Image>? = null,
                             deleteImages: List<Image>? = null, checkOnly: Boolean = false): Observable<CareerPostResultVO>

    fun editSectionWithImages(vo: CareerPostApiVO, replaceImages: List<Image>?,
                              deleteImages: List<Image>?): Observable<CareerPostResultVO>
}
