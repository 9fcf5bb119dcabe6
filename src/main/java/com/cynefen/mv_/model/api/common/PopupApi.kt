/*
 * Declares a single call that fetches popup data from the server.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.common.PopupApiVO
import rx.Observable

interface PopupApi {

    fun getPopup(): Observable<PopupApiVO>;

}
