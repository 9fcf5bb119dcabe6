/*
 * Receives the splash-screen ad lookup result: a present ad is saved to preferences with its
 * resolved image URL, link and expiry, and its image is downloaded through the owning AdFetchTask.
 */
package com.cynefen.service;

import android.util.Log;

import com.cynefen.common.prefs.AppPreferences;
import com.cynefen.net.request.ResourceUrls;
import com.cynefen.mvp.model.api.ad.SplashScreenAdListener;
import com.cynefen.mv_.model.dto.ad.SplashScreenAd;

class SplashAdCallback implements SplashScreenAdListener {
    final AdFetchRunnable runnable;

    SplashAdCallback(AdFetchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSplashScreenAd(SplashScreenAd splashScreenAd) {
        try {
            if (splashScreenAd != null) {
                AppPreferences.saveSplashAd(splashScreenAd.getId(), ResourceUrls.resolveCvUrl(splashScreenAd.getImage()), splashScreenAd.getUrl(), splashScreenAd.getExpireDate());
                runnable.task.fetchAdImage(splashScreenAd.getId(), ResourceUrls.resolveCvUrl(splashScreenAd.getImage()));
            } else {
                // A null ad overwrites the stored ad with empty strings and expiry 0, replacing
                // whatever was saved before.
                AppPreferences.saveSplashAd("", "", "", 0L);
            }
        } catch (Exception e) {
            // Failures while saving or fetching are logged here and go no further.
            Log.e(AdService.TAG, "error occured in parse and fetch ad image.", e);
        }

    }
}
