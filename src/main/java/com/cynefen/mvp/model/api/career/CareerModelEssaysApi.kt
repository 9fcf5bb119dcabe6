/*
 * Declares Observable lookups of model essays, keyed either by career id or by one essay id.
 */
package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssaysApiVO
import rx.Observable

interface CareerModelEssaysApi {
    fun getModelEssays(careerId: String): Observable<CareerExperienceModelEssaysApiVO>

    fun getModelEssaysById(essayId: String): Observable<CareerExperienceModelEssaysApiVO>
}
