/*
 * Declares one call with no arguments that emits a CareerHonorModelEssayDomainApiVO through an rx
 * Observable.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomainApiVO
import rx.Observable

public interface HonorModelEssaysApi {
    public fun getModelEssays(): Observable<CareerHonorModelEssayDomainApiVO>
}
