package com.cynefen.mv_.model.api.career

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.career.TalentPoolApiVO
import rx.Observable

/**
 * Reads the talent pool, and joins or leaves it.
 */
public interface TalentPoolApi {
    public fun getTalentPool2(): Observable<TalentPoolApiVO>
    public fun joinTalentPool2(): Observable<BaseValue>
    public fun leaveTalentPool2(): Observable<BaseValue>
}
