/*
 * Computes the milliseconds left in a countdown that started at lastAt; for example, one started
 * 2000 ms ago with a 5000 ms duration has 3000 left.
 */
package com.cynefen.utils;

public class CountdownUtils {

    public static long remainingTime(long lastAt, long duration) {
        // 计算剩余时间
        long pastTime = System.currentTimeMillis() - lastAt;
        long remainingTime = 0;
        if (pastTime < duration) {
            remainingTime = duration - pastTime;
        } else {
            remainingTime = duration;
        }
        return remainingTime;
    }

}
