/*
 * Exposes the splash activity's minimum and maximum display times as a delay and a duration
 * through private readers.
 */
package com.cynefen.ui.activity

//控制启动页中布局显示时间
object SplashScreenDelays {
    fun getDelay(delays: SplashScreenDelays): Int = delays.readDelay()

    fun getDuration(delays: SplashScreenDelays): Int = delays.readDuration()

    private fun readDelay(): Int {
        return SplashScreenActivity.minDisplayMillis
    }

    private fun readDuration(): Int {
        return SplashScreenActivity.maxDisplayMillis
    }

}
