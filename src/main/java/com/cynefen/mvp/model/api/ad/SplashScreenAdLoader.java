/*
 * Starts a splash-screen ad load and reports the outcome to a SplashScreenAdListener.
 */
package com.cynefen.mvp.model.api.ad;

public interface SplashScreenAdLoader {

    void loadSplashScreenAd(SplashScreenAdListener listener);

}
