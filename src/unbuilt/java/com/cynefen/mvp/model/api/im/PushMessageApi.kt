/*
 * Declares one source of push messages delivered as an RxJava Observable.
 */
package com.cynefen.mvp.model.api.im

import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6

public interface PushMessageApi {
    fun observePushMessages(): rx.Observable<PushMessageApiVOV6>
}
