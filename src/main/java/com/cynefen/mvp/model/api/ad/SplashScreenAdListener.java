/*
 * Callback pair that receives either a loaded splash-screen ad or a failure cause string.
 */
package com.cynefen.mvp.model.api.ad;

import com.cynefen.mv_.model.dto.ad.SplashScreenAd;

public interface SplashScreenAdListener {

    void onSplashScreenAd(SplashScreenAd ad);

    void onFailure(String failureCause);
}
