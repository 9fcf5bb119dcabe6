/*
 * Contract for loading push rules, binding a registration id, and accepting or refusing a push
 * rule type, each result wrapped in an Observable.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.common.PushRulesVO
import rx.Observable

interface PushApi {

    fun fetchPushRules(): Observable<PushRulesVO>

    fun bindPush(regId: String): Observable<BaseValue>

    fun acceptPushType(ruleType: Int): Observable<BaseValue>

    fun refusePushType(ruleType: Int): Observable<BaseValue>
}
