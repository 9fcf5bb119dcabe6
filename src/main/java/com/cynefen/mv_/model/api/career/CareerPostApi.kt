/*
 * Declares two post overloads that send a CareerPostApiVO and emit a CareerPostResultVO; the
 * second also takes two nullable Image lists.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.career.CareerPostApiVO
import com.cynefen.mv_.model.dto.career.CareerPostResultVO
import rx.Observable

public interface CareerPostApi {

    public fun post(vo: CareerPostApiVO): Observable<CareerPostResultVO>;

    public fun post(vo: CareerPostApiVO, firstImages: List<Image>?, secondImages: List<Image>?): Observable<CareerPostResultVO>;
}
