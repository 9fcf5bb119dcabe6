package com.cynefen.service

import android.app.IntentService
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import com.e.b.a.j
import com.e.b.a.p
import com.e.b.a.w
import com.cynefen.CynefenApplication
import com.cynefen.di.SCHEDULER_IO
import com.cynefen.di.schedulerModule
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.settings.UserPrefs
import com.cynefen.g.version.ImageLoader
import com.cynefen.image.ImageUrls
import com.cynefen.mv_.model.api.ad.AdApi
import com.cynefen.mv_.model.api.ad.RetrofitAdApi
import com.cynefen.mv_.model.dto.ad.SplashScreenAd
import com.cynefen.mv_.model.dto.ad.SplashScreenAdApiVO
import com.cynefen.rx.ErrorMessages
import com.cynefen.support.ad.AdImageFiles
import com.cynefen.utils.DateUtils
import com.cynefen.utils.FileUtils
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.subscribeOnIo
import d.a.a_2
import java.io.File
import java.io.IOException
import rx.c.b_2
import rx.c.e_2

class AdService : IntentService("AdService") {

    companion object {
        // Minimum time between two splash ad queries
        var expireIntervalMillis: Long = 1000L * 60 * 60 * 24
    }

    private val subscriptionHolder = p()

    private val adApi: AdApi = RetrofitAdApi()

    override fun onCreate() {
        super.onCreate()
        subscriptionHolder.a(j.a {
            a(CynefenApplication.instance().appModule())
            a(schedulerModule)
        })
    }

    override fun onHandleIntent(intent: Intent?) {
        val lastQueryAt = UserPrefs.getLastSplashScreenAdQueryAt()
        // Strictly greater: with the default interval, a query exactly 86,400,000 ms (one day)
        // after the last one is skipped.
        if (DateUtils.currentMillis() - lastQueryAt > expireIntervalMillis) {
            fetchSplashAd()
        }
    }

    private fun fetchSplashAd() {
        adApi.splashScreenAd
                .filterValid()
                .d(SplashScreenAdExtractor)
                .subscribeOnIo()
                .a(subscriptionHolder.a().b().a(SchedulerType(), SCHEDULER_IO).b())
                .a(b_2<SplashScreenAd?> { ad ->
                    handleSplashAd(ad)
                }, ErrorLogger)
    }

    private fun handleSplashAd(ad: SplashScreenAd?) {
        if (ad != null) {
            PrefsStore.saveSplashAdvertise(
                    ad.id,
                    ImageUrls.resolveImageUrl(ad.image),
                    ad.url,
                    ad.expireDate
            )
            // Uses the same resolved URL that was just saved, so the cached file matches the
            // stored image address.
            cacheImage(ImageUrls.resolveImageUrl(ad.image))
        } else {
            // 清除闪屏广告信息
            PrefsStore.saveSplashAdvertise("", "", "", 0L)
        }
        // Reached on success with or without an ad, but never through ErrorLogger, so a failed
        // fetch is retried on the next intent.
        UserPrefs.setLastSplashScreenAdQueryAt(DateUtils.currentMillis())
    }


    private fun cacheImage(path: String) {
        val file = AdImageFiles.getAdImageFile(path)
        if (file == null) {
            a_2.b("cannot create file")
        } else {
            a_2.a("file path : " + file.absolutePath)
            // An existing file is kept as is and never overwritten.
            if (file.exists()) {
                a_2.a("file exists " + file.absolutePath)
            } else {
                ImageLoader.loadPathMaybeOffline(path, true)
                        .a(SplashImageCallback(path, file))
            }
        }
    }

    private class SplashImageCallback(private val path: String, private val file: File)
    : com.l.a.e_2 {
        override fun a() {
            // The bitmap is loaded again and written in doInBackground, off the main thread.
            object : AsyncTask<Void, Void, Boolean>() {
                override fun doInBackground(vararg params: Void): Boolean? {
                    try {
                        FileUtils.saveBitmap(
                                ImageLoader.loadPathMaybeOffline(path, true).d(),
                                file,
                                Bitmap.CompressFormat.JPEG,
                                100
                        )
                        a_2.a("save " + path + " success")
                    } catch (e: IOException) {
                        a_2.a(e, "error occurs in saving photo " + path + " . ")
                    }

                    // Returns true even when saving failed; the result is unused.
                    return true
                }

                override fun onPostExecute(b: Boolean?) {
                    super.onPostExecute(b)
                }
            }.execute()
        }

        override fun b() {
            a_2.b("error occurs in fetching photo " + path + " . ")
        }
    }

    private class SchedulerType : w<rx.e_2>()

    private object SplashScreenAdExtractor : e_2<SplashScreenAdApiVO, SplashScreenAd?> {
        /**
         * A null ad leads handleSplashAd to clear the stored ad.
         */
        override fun a(t: SplashScreenAdApiVO): SplashScreenAd? {
            return t.ad
        }
    }

    private object ErrorLogger : b_2<Throwable> {
        override fun call(t: Throwable?) {
            // Throws if the error is null.
            a_2.b(ErrorMessages.toErrorMessage(t!!))
        }
    }

}
