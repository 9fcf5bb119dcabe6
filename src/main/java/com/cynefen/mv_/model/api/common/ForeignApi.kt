package com.cynefen.mv_.model.api.common

import com.cynefen.mv_.model.dto.ForeignApiVO
import rx.Observable

interface ForeignApi {

    /**
     * When includeChinese is true, the request adds hasUniversity=true.
     */
    fun getForeigns2(includeChinese: Boolean): Observable<ForeignApiVO>;

}
