/*
 * Contract for loading the splash screen ad as an Observable of its API value object.
 */
package com.cynefen.mv_.model.api.ad

import com.cynefen.mv_.model.dto.ad.SplashScreenAdApiVO
import rx.Observable

interface AdApi {
    abstract fun getSplashScreenAd(): Observable<SplashScreenAdApiVO>
}
