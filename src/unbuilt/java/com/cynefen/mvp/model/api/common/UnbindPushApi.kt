/*
 * Contract for the single unbind-push call, whose result arrives as a BaseValue Observable.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface UnbindPushApi {

    fun unbindPush(): Observable<BaseValue>

}
