/*
 * Declares the contract for fetching push messages as an RxJava Observable.
 */
package com.cynefen.mv_.model.api.im

import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6

import rx.Observable

interface PushMessageApi {
    fun getPushMessages(): Observable<PushMessageApiVOV6>
}
