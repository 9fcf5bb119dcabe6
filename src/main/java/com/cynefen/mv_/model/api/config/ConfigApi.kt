/*
 * Declares the contract for fetching the app's pattern configuration asynchronously.
 */
package com.cynefen.mv_.model.api.config

import com.cynefen.mv_.model.dto.config.AppPatternsApiVO
import rx.Observable

interface ConfigApi {
    fun fetchPatternConfig(): Observable<AppPatternsApiVO>
}
