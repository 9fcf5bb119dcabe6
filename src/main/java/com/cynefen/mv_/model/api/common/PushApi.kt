package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.common.PushRulesVO
import rx.Observable

interface PushApi {

    fun fetchPushRules2(): Observable<PushRulesVO>

    /**
     * ruleType goes in the URL path, not the signed params.
     */
    fun acceptPushType2(ruleType: Int): Observable<BaseValue>

    /**
     * regId is sent under the key pid.
     */
    fun bindPush2(regId: String): Observable<BaseValue>

    fun refusePushType2(ruleType: Int): Observable<BaseValue>

}
