/*
 * Declares a single call, taking no arguments, that unbinds push.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.api.BaseValue
import rx.Observable

interface UnbindPushApi {

    fun unbindPush(): Observable<BaseValue>

}
