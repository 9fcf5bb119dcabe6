/*
 * Posted to the ad service's handler, it requests a splash-screen ad whose answer SplashAdCallback
 * handles.
 */
package com.cynefen.service;

class AdFetchRunnable implements Runnable {
    final AdFetchTask task;

    AdFetchRunnable(AdFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.adApi.loadSplashScreenAd(new SplashAdCallback(this));
    }
}
