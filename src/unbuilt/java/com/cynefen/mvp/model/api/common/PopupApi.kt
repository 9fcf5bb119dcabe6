/*
 * Contract for fetching the popup data, delivered as an Observable of PopupApiVO.
 */
package com.cynefen.mvp.model.api.common

import com.cynefen.mv_.model.dto.common.PopupApiVO
import rx.Observable

interface PopupApi {
    fun fetchPopup(): Observable<PopupApiVO>

}
