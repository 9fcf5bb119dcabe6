package com.cynefen.utils;

/**
 * How long a list screen holds a load result so that its progress shows for a minimum time.
 */
public final class DelayedToastRunnable {

    private DelayedToastRunnable() {
    }

    /**
     * The milliseconds left until minMillis have passed since startMillis (0 when they have).
     */
    public static long delay(long startMillis, long minMillis) {
        return Math.max(0L, minMillis - (System.currentTimeMillis() - startMillis));
    }
}
