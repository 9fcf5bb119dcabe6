/*
 * Declares one call that fetches foreigns data, controlled by a single boolean flag.
 */
package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.ForeignApiVO
import rx.Observable

interface ForeignApi {

    fun getForeigns(includeChinese: Boolean): Observable<ForeignApiVO>;

}
