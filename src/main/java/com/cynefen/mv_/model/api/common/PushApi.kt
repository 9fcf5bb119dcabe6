/*
 * Declares the push-notification calls: reading the rule list, accepting or refusing one rule type
 * by its integer, and binding a registration id.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.common.PushRulesVO
import rx.Observable

interface PushApi {

    fun fetchPushRules(): Observable<PushRulesVO>

    fun acceptPushType(ruleType: Int): Observable<BaseValue>

    fun bindPush(regId: String): Observable<BaseValue>

    fun refusePushType(ruleType: Int): Observable<BaseValue>

}
