/*
 * Declares one call with no arguments that emits a SkillTypesApiVO Observable.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.career.SkillTypesApiVO
import rx.Observable

public interface SkillTypesApi {
    public fun getSkillTypes(): Observable<SkillTypesApiVO>
}
