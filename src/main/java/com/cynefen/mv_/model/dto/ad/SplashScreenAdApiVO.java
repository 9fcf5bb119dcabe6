/*
 * Wraps a single SplashScreenAd, null until set, alongside the inherited BaseValue result and
 * failure fields.
 */
package com.cynefen.mv_.model.dto.ad;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class SplashScreenAdApiVO extends BaseValue {
    private SplashScreenAd ad;

    public SplashScreenAd getAd() {
        return ad;
    }

    public void setAd(SplashScreenAd ad) {
        this.ad = ad;
    }
}
