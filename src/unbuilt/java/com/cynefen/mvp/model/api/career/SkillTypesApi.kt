package com.cynefen.mvp.model.api.career

import com.cynefen.mv_.model.dto.career.SkillTypesApiVO
import rx.Observable

/**
 * Api to get career skill types
 */
interface SkillTypesApi {
    /**
     * Fetches skill types; takes no arguments or paging.
     */
    fun getSkillTypes(): Observable<SkillTypesApiVO>
}
