/*
 * Refreshes the stored splash-screen ad at most once per expiry interval, as a background intent
 * service. onCreate injects the IO scheduler; each handled intent checks the last query time in
 * UserPrefs and, if it is stale, requests the ad, unwraps it from its response wrapper and handles
 * it on that scheduler. A present ad is saved to PrefsStore and its image is downloaded to a JPEG
 * file unless that file already exists, while an absent ad clears the stored fields.
 */
package com.cynefen.service

import android.app.IntentService
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.TypeReference
import com.cynefen.CynefenApplication
import com.cynefen.di.SCHEDULER_IO
import com.cynefen.di.schedulerModule
import com.cynefen.di.applicationModule
import com.github.salomonbrys.kodein.instance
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
import timber.log.Timber
import java.io.File
import java.io.IOException
import rx.functions.Action1
import rx.functions.Func1

class AdService : IntentService("AdService") {

    /**
     * The default is 1000 × 60 × 60 × 24 = 86,400,000 ms, one day, shared by every instance and
     * writable at runtime.
     */
    companion object {
        // Minimum time between two splash ad queries
        var expireIntervalMillis: Long = 1000L * 60 * 60 * 24
    }

    /**
     * Bindings read through this injector resolve only after inject() runs in onCreate.
     */
    private val subscriptionHolder = KodeinInjector()

    private val adApi: AdApi = RetrofitAdApi()

    private val ioScheduler: rx.Scheduler by subscriptionHolder.instance(SCHEDULER_IO)

    override fun onCreate() {
        super.onCreate()
        // Must run before any intent is handled, because fetchSplashAd reads ioScheduler.
        subscriptionHolder.inject(Kodein {
            import(applicationModule(CynefenApplication.instance))
            import(schedulerModule)
        })
    }

    override fun onHandleIntent(intent: Intent?) {
        val lastQueryAt = UserPrefs.lastSplashScreenAdQueryAt
        // Strict comparison: with the default interval, a query made 86,400,000 ms ago is not
        // repeated, but one made 86,400,001 ms ago is.
        if (DateUtils.currentMillis() - lastQueryAt > expireIntervalMillis) {
            // Returns right after subscribing, without waiting for the response.
            fetchSplashAd()
        }
    }

    private fun fetchSplashAd() {
        // Errors reach ErrorLogger without updating the query time, so a later intent can retry.
        adApi.getSplashScreenAd()
                .filterValid()
                .map(SplashScreenAdExtractor)
                .subscribeOnIo()
                .observeOn(ioScheduler)
                .subscribe(Action1<SplashScreenAd?> { ad ->
                    handleSplashAd(ad)
                }, ErrorLogger)
    }

    /**
     * A null ad means there is no current ad, so the stored ad is cleared.
     */
    private fun handleSplashAd(ad: SplashScreenAd?) {
        if (ad != null) {
            PrefsStore.saveSplashAdvertise(
                    ad.id,
                    ImageUrls.resolveImageUrl(ad.image),
                    ad.url,
                    ad.expireDate
            )
            // Uses the same resolved URL as the stored image, so the cached file matches the saved
            // ad.
            cacheImage(ImageUrls.resolveImageUrl(ad.image))
        } else {
            // 清除闪屏广告信息
            PrefsStore.saveSplashAdvertise("", "", "", 0L)
        }
        // Set in both branches, so an empty result also waits a full interval before the next
        // query.
        UserPrefs.lastSplashScreenAdQueryAt = DateUtils.currentMillis()
    }


    private fun cacheImage(path: String) {
        // A file that already exists counts as cached, so each image path is downloaded only once.
        val file = AdImageFiles.getAdImageFile(path)
        if (file == null) {
            Timber.e("cannot create file")
        } else {
            Timber.d("file path : " + file.absolutePath)
            if (file.exists()) {
                Timber.d("file exists " + file.absolutePath)
            } else {
                // fetch only loads the image; the callback then decodes it again and writes the
                // file.
                ImageLoader.loadPathMaybeOffline(path, true)
                        .fetch(SplashImageCallback(path, file))
            }
        }
    }

    private class SplashImageCallback(private val path: String, private val file: File)
    : com.squareup.picasso.Callback {
        override fun onSuccess() {
            // Picasso's get() blocks and may not run on the main thread, where this callback
            // arrives, so the save runs in an AsyncTask.
            object : AsyncTask<Void, Void, Boolean>() {
                override fun doInBackground(vararg params: Void): Boolean? {
                    try {
                        FileUtils.saveBitmap(
                                ImageLoader.loadPathMaybeOffline(path, true).get(),
                                file,
                                Bitmap.CompressFormat.JPEG,
                                100
                        )
                        Timber.d("save " + path + " success")
                    } catch (e: IOException) {
                        Timber.e(e, "error occurs in saving photo " + path + " . ")
                    }

                    return true
                }

                override fun onPostExecute(b: Boolean?) {
                    super.onPostExecute(b)
                }
            }.execute()
        }

        override fun onError() {
            Timber.e("error occurs in fetching photo " + path + " . ")
        }
    }

    private class SchedulerType : TypeReference<rx.Scheduler>()

    /**
     * Passes a null ad through, which handleSplashAd treats as no ad.
     */
    private object SplashScreenAdExtractor : Func1<SplashScreenAdApiVO, SplashScreenAd?> {
        override fun call(t: SplashScreenAdApiVO): SplashScreenAd? {
            return t.ad
        }
    }

    private object ErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable?) {
            Timber.e(ErrorMessages.toErrorMessage(t!!))
        }
    }

}
