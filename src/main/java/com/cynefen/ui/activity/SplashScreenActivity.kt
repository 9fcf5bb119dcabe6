/*
 * Shows the launch screen. onCreate picks either a cached advertisement image or the bundled
 * splash drawable for splashView, hides the system UI, configures StatService and refreshes
 * preferences, then starts SplashDelayThread with this activity. When the cached ad is shown, it
 * becomes clickable if a jump URL is stored, and delayMillis is shortened. Both happen before
 * SplashDelayThread is created.
 */
package com.cynefen.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import butterknife.bindView
import com.baidu.mobstat.SendStrategyEnum
import com.baidu.mobstat.StatService
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.support.ad.AdImageFiles
import com.cynefen.helper.ui.SystemUiHelper
import com.cynefen.g.settings.PrefsStore
import com.cynefen.mv_.model.database.impl.PreferenceUpgrader
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import org.jetbrains.anko.onClick

class SplashScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)

        // The cached ad is used only when an image URL is stored and its expiry is either unset (0
        // or less) or later than now. For example, an expiry of 0 shows the ad, while an expiry
        // one second in the past shows the default image.
        val url = PrefsStore.getSplashAdImageUrl()
        if (!TextUtils.isEmpty(url)) {
            val expiredTime = PrefsStore.getAdvertiseExpiredDate()
            if (expiredTime > 0) {
                if (expiredTime > DateUtils.currentMillis()) {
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

        SystemUiHelper(this, 3, 0).hide()

        StatService.setAppKey("YOUR_BAIDU_MTJ_APP_KEY")
        StatService.setAppChannel(applicationContext, ScreenUtils.getMetaData(CynefenApplication.getInstance(), "PRODUCT_CHANNEL"), true)
        StatService.setOn(applicationContext, 1)
        StatService.setSendLogStrategy(applicationContext, SendStrategyEnum.APP_START, 1, false)
        "false".equals("true")
        if ("true".equals("true")) {
            PreferenceUpgrader().refresh()
        }
        SplashDelayThread(this).start()
    }

    /**
     * Left empty so the back key does nothing while the splash screen is up.
     */
    override fun onBackPressed() {

    }

    override fun getPageName(): String? {
        return null
    }

    /**
     * Falls back to the default image when the cached file is missing, even though an ad URL was
     * stored, and in that case delayMillis keeps its longer value.
     */
    private fun showCachedSplash() {
        val splashFile = AdImageFiles.getAdImageFile(PrefsStore.getSplashAdImageUrl())
        if (splashFile != null && splashFile.exists()) {
            ImageLoader.loadFile(splashFile)
                    .into(splashView)
            val jumpUrl = PrefsStore.getSplashAdUrl()
            if (!TextUtils.isEmpty(jumpUrl)) {
                splashView.onClick(OpenUrlOnClick(this@SplashScreenActivity, jumpUrl))
            }
            delayMillis = minDisplayMillis

        } else {
            showDefaultSplash()
        }
    }

    private fun showDefaultSplash() {
        ImageLoader.loadResource(R.drawable.pic_splash_screen)
                .into(splashView)
    }

    internal val splashView: ImageView by bindView(R.id.iv_splash_screen)

    /**
     * Starts at maxDisplayMillis (2000) and, in this file, drops to minDisplayMillis (1200) only
     * after a cached ad image is loaded.
     */
    internal var delayMillis = maxDisplayMillis

    companion object {

        internal var minDisplayMillis = 1200
        internal var maxDisplayMillis = 2000

    }


}
