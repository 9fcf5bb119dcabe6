/*
 * Declares the contract for sending one access-log payload string to the server.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.common.BehaviorApiVO
import rx.Observable

interface BehaviorApi {

    fun sendAccessLog(data: String): Observable<BehaviorApiVO>

}
