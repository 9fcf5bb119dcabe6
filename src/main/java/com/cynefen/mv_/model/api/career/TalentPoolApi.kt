/*
 * Declares a read that emits a TalentPoolApiVO, and join and leave calls that each emit a
 * BaseValue.
 */
package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.career.TalentPoolApiVO
import rx.Observable

public interface TalentPoolApi {
    public fun getTalentPool(): Observable<TalentPoolApiVO>
    public fun joinTalentPool(): Observable<BaseValue>
    public fun leaveTalentPool(): Observable<BaseValue>
}
