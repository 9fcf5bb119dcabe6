/*
 * Runs an Android service that keeps one Timer running an AdFetchTask on a fixed daily schedule.
 * onStartCommand replaces the timer on each start and onDestroy cancels it, so the timer field is
 * the state they share.
 */
package com.cynefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cynefen.mvp.model.api.ad.SplashScreenAdLoader;
import com.cynefen.mvp.model.api.ad.net.RetrofitSplashScreenAdLoader;

import java.util.Timer;

/**
 * 负责更新启动页广告
 */
public class AdService extends Service {
    static final String TAG = AdService.class.getSimpleName();
    Handler handler = new Handler();
    private Timer timer = null;
    SplashScreenAdLoader adApi = new RetrofitSplashScreenAdLoader();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field stops later code from cancelling a timer that is already dead.
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start cancels the old timer, so repeated starts never stack fetch loops.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first fetch runs at once, then every 86,400,000 ms (24 h).
        timer.scheduleAtFixedRate(new AdFetchTask(this), 0, 86400000L);
        // START_STICKY asks the system to recreate a killed service, which calls this method again
        // and restarts the schedule.
        return START_STICKY;
    }
}
