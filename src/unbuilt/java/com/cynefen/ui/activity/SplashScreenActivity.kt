package com.cynefen.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import butterknife.bindView
import com.baidu.mobstat.SendStrategyEnum
import com.baidu.mobstat.StatService
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.common.dialog.PicassoLoader
import com.cynefen.common.file.FileUtils
import com.cynefen.immersive.ImmersiveMode
import com.cynefen.common.preferences.AppPreferences
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils

class SplashScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)

        val url = AppPreferences.getSplashImageUrl()
        // With no saved splash URL, the bundled image is always shown.
        if (!TextUtils.isEmpty(url)) {
            val expiredTime = AppPreferences.getSplashExpiredTime()
            // A non-positive expiry skips the time check and shows the cached image directly.
            if (expiredTime > 0) {
                if (DateUtils.isInPast(expiredTime)) {
                    showCachedSplash()
                } else {
                    showDefaultSplash()
                }
            } else {
                showCachedSplash()
            }
        } else {
            showDefaultSplash()
        }

        ImmersiveMode(this, 3, 0).apply()

        StatService.setAppKey("YOUR_BAIDU_MTJ_APP_KEY")
        StatService.setAppChannel(applicationContext, ScreenUtils.getMetaData(CynefenApplication.getInstance(), "PRODUCT_CHANNEL"), true)
        StatService.setOn(applicationContext, 1)
        StatService.setSendLogStrategy(applicationContext, SendStrategyEnum.APP_START, 1, false)
        "false".equals("true")
        if ("true".equals("true")) {
            CynefenApplication.getInstance().appDataStore.startupHelper().setup()
        }
        SplashDelayThread(this).start()
    }

    /**
     * Left empty so back presses are ignored while the splash is showing.
     */
    override fun onBackPressed() {

    }

    override fun getScreenName(): String? {
        return null
    }

    private fun showCachedSplash() {
        val splashFile = FileUtils.getCacheFile(AppPreferences.getSplashImageUrl())
        // The saved URL may have no cached file yet; the default image is used then.
        if (splashFile.exists()) {
            PicassoLoader.picasso.a(splashFile)
                    .a(splashView)
            val jumpUrl = AppPreferences.getSplashJumpUrl()
            if (!TextUtils.isEmpty(jumpUrl)) {
                org.c.a.be.a(splashView, OpenUrlOnClick(this@SplashScreenActivity, jumpUrl))
            }
            // Only a cached splash found on disk lowers the delay, from 2000 to 1200 ms.
            delayMillis = minDisplayMillis

        } else {
            showDefaultSplash()
        }
    }

    private fun showDefaultSplash() {
        PicassoLoader.picasso.a(R.drawable.pic_splash_screen)
                .a(splashView)
    }

    internal val splashView: ImageView by bindView(R.id.iv_splash_screen)

    /**
     * Starts at the longer duration; showCachedSplash may lower it.
     */
    internal var delayMillis = maxDisplayMillis

    companion object {

        private var minDisplayMillis = 1200
        private var maxDisplayMillis = 2000

    }


}
