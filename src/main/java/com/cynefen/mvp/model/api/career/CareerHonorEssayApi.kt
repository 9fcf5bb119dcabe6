package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.CareerHonorModelEssayDomainApiVO
import rx.Observable

/**
 * Api to get model essays
 */
interface CareerHonorEssayApi {
    /**
     * Fetches honor model essays; takes no id or filter.
     */
    fun getHonorEssays(): Observable<CareerHonorModelEssayDomainApiVO>
}
