/*
 * Controls a player screen: it asks for the audio settings permission and may start playback, runs
 * a clock that pushes the elapsed time to the view each second as hh:mm:ss, and builds a DNS
 * manager. startTimer and stopTimer share startTime and timerSubscription. Because stopTimer never
 * resets startTime, startTimer starts the clock at most once per presenter, and any later call
 * does nothing.
 */
package com.cynefen.mv_.live.presenter

import android.Manifest
import android.content.Context
import android.media.AudioManager
import com.cynefen.rx.ErrorMessages
import com.cynefen.g.settings.UserPrefs
import com.cynefen.mv_.model.api.live.LiveStreamingApi
import com.cynefen.mv_.model.api.live.net.RetrofitLiveStreamingApi
import com.cynefen.mv_.live.view2.PlayerView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.DateUtils
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.tbruyelle.rxpermissions.RxPermissions
import timber.log.Timber
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

open class LiveStreamPresenter(private val view: PlayerView, private val context: Context,
                               private val lifeCycleProvider: LifecycleProvider) {
    val streamingApi: LiveStreamingApi = RetrofitLiveStreamingApi()
    val permissions: RxPermissions = RxPermissions.getInstance(context)
    private var timerSubscription: Subscription? = null
    /**
     * -1 means the clock has not started; any other value is the millisecond stamp taken when it
     * did.
     */
    var startTime = -1L
        private set

    fun requestAudioSettings() {
        // The request and its result handling always run; an already granted permission reports
        // granted at once.
        run {
            permissions.request(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .observeOnMainThread()
                    .subscribe({ granted ->
                        if (!granted) {
                            Timber.d("request MODIFY_AUDIO_SETTINGS permission failed")
                        } else {
                            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            // Playback starts only when no wired headset is plugged in and the tip
                            // flag is unset; the flag is set first, so this path runs once while
                            // it stays set.
                            if (!audioManager.isWiredHeadsetOn && !UserPrefs.isLiveHeadsetTipsShowedBefore) {
                                UserPrefs.isLiveHeadsetTipsShowedBefore = true
                                view.play()
                            }
                        }
                    }, {
                        view.showWarning(ErrorMessages.toErrorMessage(it))
                    })
        }
    }

    /**
     * lifeCycleProvider must be an ActivityLifecycleProvider, since the chain below casts it and
     * the cast throws otherwise.
     */
    fun startTimer() {
        if (startTime < 0) {
            startTime = DateUtils.currentMillis()
            // Emits at once and then every second, so the view gets a first reading right away.
            timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map {
                        val now = DateUtils.currentMillis()
                        // For 3725 elapsed seconds: hours 1, minutes (3725 - 3600) / 60 = 2,
                        // seconds 3725 - 3600 - 120 = 5, giving 01:02:05; hours do not wrap at 24.
                        val seconds = (now - startTime) / 1000
                        val hours = seconds / 60 / 60
                        val minutes = (seconds - hours * 60 * 60) / 60;
                        String.format("%02d:%02d:%02d", hours, minutes,
                                seconds - hours * 60 * 60 - minutes * 60)
                    }
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider)
                    .subscribe({
                        // playUrl receives the formatted elapsed-time string, not a stream
                        // address.
                        view.playUrl(it)
                    }, {
                        // timer errors are ignored
                    })

        }
    }

    fun stopTimer() {
        timerSubscription?.let {
            // Does nothing if the clock was never started or is already unsubscribed.
            if(!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    // Resolves the push hosts through an HTTP resolver, the system resolver and a fixed public DNS server
    fun createRecorderConfig(): com.qiniu.android.dns.DnsManager? {
        val httpResolver = com.qiniu.android.dns.http.DnspodFree()
        val systemResolver = com.qiniu.android.dns.local.AndroidDnsServer.defaultResolver()
        try {
            // A failure to build this resolver drops the whole manager, and the caller gets null
            // instead.
            val customDns = com.qiniu.android.dns.local.Resolver(InetAddress.getByName("119.29.29.29"))
            // Resolvers are given in order: HTTP, then system, then the fixed server.
            return com.qiniu.android.dns.DnsManager(com.qiniu.android.dns.NetworkInfo.normal,
                    arrayOf<com.qiniu.android.dns.IResolver>(httpResolver, systemResolver, customDns))
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
}
