/*
 * Declares an image upload that emits a BaseValue, plus three post overloads that emit a
 * CareerPostResultVO and differ only in which images they send along with the CareerPostApiVO.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import rx.Observable

public interface CareerPostWithImagesApi {
    public fun uploadImage(image: Image): Observable<BaseValue>;

    public fun post(vo: CareerPostApiVO): Observable<CareerPostResultVO>;

    /**
     * All parameters after image have defaults, so a caller may pass only vo and image.
     */
    public fun post(vo: CareerPostApiVO, image: Image?, images : List<Image>? = null, otherImages : List<Image>? = null, fuck : Boolean = false): Observable<CareerPostResultVO>;

    public fun post(vo: CareerPostApiVO, firstImages: List<Image>?, secondImages: List<Image>?): Observable<CareerPostResultVO>;
}
