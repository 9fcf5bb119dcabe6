package com.cynefen.utils;

import android.view.View;

/**
 * Runs UI work no sooner than a minimum time after a start, so a short-lived view (a loading
 * header) stays visible for at least that long.
 */
public class UiUtils {

    public static void postAfterMinDuration(long startTimeMills, long minDuration, View view, Runnable runnable) {
        long elapsed = System.currentTimeMillis() - startTimeMills;
        view.postDelayed(runnable, Math.max(0L, minDuration - elapsed));
    }
}
