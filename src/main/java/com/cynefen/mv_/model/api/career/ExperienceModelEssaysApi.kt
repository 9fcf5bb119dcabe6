/*
 * Declares two lookups that emit a CareerExperienceModelEssaysApiVO, one keyed by an intention
 * code and one by a keyword.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.CareerExperienceModelEssaysApiVO
import rx.Observable

public interface ExperienceModelEssaysApi {
    public fun getModelEssaysByIntention(intentionCode: String): Observable<CareerExperienceModelEssaysApiVO>
    public fun getModelEssaysByKeyword(keyword: String): Observable<CareerExperienceModelEssaysApiVO>
}
