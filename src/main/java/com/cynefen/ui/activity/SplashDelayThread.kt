/*
 * Waits on a background thread until the splash activity's delay has passed, then opens the portal
 * screen, finishes the splash and starts three services.
 */
package com.cynefen.ui.activity

import android.content.Intent
import com.cynefen.service.AdService
import com.cynefen.service.AppUpdateService
import com.cynefen.service.NetworkChangeService
import com.cynefen.ui.activity.portal.PortalActivity

//启动页延时操作线程
//无论如何都要让线程最终超时
class SplashDelayThread(private val activity: SplashScreenActivity) : Thread() {

    override fun run() {
        try {
            var delayMillis = 0
            // Counts in 100 ms steps, so a delay of 250 takes three sleeps.
            while (delayMillis < activity.delayMillis) {
                sleep(100)
                delayMillis += 100
            }
            //跳转主界面
        } catch(e: InterruptedException) {
        } finally {
            // Runs in finally, so an interrupt cuts the wait short yet still navigates.
            activity.startActivity(Intent(activity, PortalActivity::class.java))
            activity.finish()
            activity.startService(Intent(activity, AppUpdateService::class.java))
            activity.startService(Intent(activity, NetworkChangeService::class.java))
            activity.startService(Intent(activity, AdService::class.java))
        }
    }
}
