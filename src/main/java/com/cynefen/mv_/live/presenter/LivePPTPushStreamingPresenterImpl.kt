package com.cynefen.mv_.live.presenter

import android.Manifest.permission.RECORD_AUDIO
import android.net.Uri
import android.text.TextUtils
import com.cynefen.R
import com.cynefen.adapter.live.SlidePagerAdapter
import com.cynefen.event.LiveOnlineNumberUpdatedEvent
import com.cynefen.event.LiveSharingEvent
import com.cynefen.exception.ErrorResponseException
import com.cynefen.format.getCacheFile
import com.cynefen.g.settings.UserPrefs
import com.cynefen.mv_.live.LiveStreamView
import com.cynefen.mv_.live.view2.LivePPTPushStreamingView
import com.cynefen.mv_.live.view2.PlayerView
import com.cynefen.mv_.model.api.live.StreamingTypes
import com.cynefen.mv_.model.dto.live.LiveSharing
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.model.dto.live.SlideContent
import com.cynefen.mv_.view.MessageView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.utils.DownloadHelper
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.qiniu.pili.droid.streaming.StreamingState
import com.tencent.bugly.crashreport.CrashReport
import de.greenrobot.event.EventBus
import rx.Observable
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The host's slide streaming (LivePptStreamingView), the twin of LiveCameraPushPresenter: downloads the slides,
 * gets the publish source (creating a slide stream from the chosen slide), counts down and publishes the
 * audio, turns the pages on the server and closes the live.
 */
class LivePPTPushStreamingPresenterImpl(private val view: LivePPTPushStreamingView,
                                        private val context: LiveActivity,
                                        private val lifeCycleProvider: LifecycleProvider,
                                        private val liveId: String,
                                        private val slideId: String?,
                                        private var pptUrls: List<String>?,
                                        private var streamingSource: LiveStreamingSource?,
                                        playAt: Long?)
    : LiveStreamPresenter(StreamedTimeView(view), context, lifeCycleProvider), LiveStreamView {

    // The timer and the headset tips of the base presenter, shown by the slide screen.
    private class StreamedTimeView(private val view: LivePPTPushStreamingView) : PlayerView, MessageView by view {
        override fun release() {}
        override fun playUrl(url: String) = view.setStreamedTime(url)
        override fun stop() {}
        override fun play() = view.showMuteButton()
        override fun pause() {}
    }

    private val lifecycle = lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider
    // A live already started (playAt > 0) is not started on the server again.
    private val startObservable: Observable<Boolean> = if (playAt != null && playAt > 0)
        Observable.just(true)
    else
        streamingApi.startStreaming(liveId).filterValid().map { true }
    private var slides: List<SlideContent> = emptyList()
    private var ready = false
    private var liveStarted = false
    private var firstStreamStarted = false
    private var streaming = false
    private var serverStarted = false

    override fun prepareStreaming() {
        view.setLoading(true)
        if (permissions.isGranted(RECORD_AUDIO)) {
            prepareStreamingSource()
        } else {
            permissions.request(RECORD_AUDIO).subscribe({ granted ->
                if (granted) {
                    prepareStreamingSource()
                } else {
                    view.setLoading(false)
                    view.showToast(context.getString(R.string.text_live_audio_record_permission_denied))
                }
            }) { e -> view.showError(ErrorMessages.toErrorMessage(e)) }
        }
        view.hideDisconnectBar()
    }

    /** Retries the slides that failed to download. */
    override fun retryDownload() {
        downloadSlides()
    }

    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        when (state) {
            StreamingState.PREPARING -> view.showStatusText(R.string.string_state_preparing)
            StreamingState.READY -> {
                view.showStatusText(R.string.string_state_ready)
                ready = true
                if (!liveStarted) {
                    view.showPrepareContainer()
                    view.showPptControls()
                }
            }
            StreamingState.CONNECTING -> view.showStatusText(R.string.string_state_connecting)
            StreamingState.STREAMING -> {
                view.showStatusText(R.string.string_state_streaming)
                startOnServer()
                startTimer()
                view.showFinishButtons()
                view.hidePrepareContainer()
                if (!firstStreamStarted) {
                    firstStreamStarted = true
                    view.showBlackOverlay()
                    view.startCountDown()
                    requestAudioSettings()
                }
                streaming = true
            }
            StreamingState.SHUTDOWN, StreamingState.IOERROR, StreamingState.UNKNOWN -> {
                Timber.e("streaming $state : $extra")
                view.showStatusText(R.string.string_state_ready)
                view.onStreamingIdle()
                streaming = false
            }
            StreamingState.DISCONNECTED -> {
                view.showDisconnectBar()
                view.hideBottomBar()
            }
            StreamingState.INVALID_STREAMING_URL -> view.showError("Invalid streaming url:$extra")
            StreamingState.UNAUTHORIZED_STREAMING_URL -> view.showError("unauthorized streaming url:$extra")
            else -> Timber.d("streaming state $state : $extra")
        }
    }

    /** A live that has not started yet: true once a publish source is known, so leaving asks first. */
    override fun hasStreamingSource(): Boolean = streamingSource != null

    /** The current page is shown to the audience. */
    override fun changePage() {
        val page = slides.getOrNull(view.getCurrentPage()) ?: return
        streamingApi.changePage(liveId, page.link).filterValid().subscribeOnIo().observeOnMainThread()
                .bindUntilActivityDestroy(lifecycle)
                .subscribe({ }) { e -> view.showWarning(ErrorMessages.toErrorMessage(e)) }
    }

    /** The start button: counts down from five, then publishes. */
    override fun startCountdown() {
        if (!ready) return
        context.hideInputImage()
        liveStarted = true
        view.hidePptControls()
        view.closeLive()
        Observable.interval(0, 1, TimeUnit.SECONDS).take(countdownSeconds + 1).map { countdownSeconds - it.toInt() }
                .subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycle)
                .subscribe({
                    if (it == 0) {
                        view.hideCountDown()
                        view.startStreaming()
                    } else {
                        view.showCountDown(it)
                    }
                }) { throwable -> view.showPptControls(); view.showStartFailed(); Timber.e(throwable, "error in count down") }
    }

    /** Closes the live: locally first, then on the server; either way the live is opened again. */
    override fun closeStreaming() {
        closeLive()
        streamingApi.closeStreaming(liveId).filterValid().subscribeOnIo().observeOnMainThread()
                .bindUntilActivityDestroy(lifecycle)
                .subscribe({
                    view.setLoading(false)
                    view.restartLive()
                }) { throwable ->
                    view.setLoading(false)
                    Timber.e(ErrorMessages.toErrorMessage(throwable))
                    view.showErrorRes(R.string.text_live_close_streaming_failed)
                    view.restartLive()
                }
    }

    /** Reconnects after a disconnection. */
    override fun reconnect() {
        if (!streaming) {
            view.hideDisconnectBar()
            view.showBottomBar()
            view.startStreaming()
        }
    }

    /** Publishing failed to start. */
    override fun onStartStreamingFailed(message: String?) {
        CrashReport.postCatchedException(ErrorResponseException("onStartStreamingFailed $message"))
        view.showErrorRes(R.string.text_start_streaming_failed)
    }

    /** Publishing failed to stop. */
    override fun onStopStreamingFailed(message: String?) {
        CrashReport.postCatchedException(ErrorResponseException("onStopStreamingFailed $message"))
    }

    /** Retries starting the live on the server. */
    override fun retryStartOnServer() {
        startOnServer()
    }

    /** A tap on the bar restarts the auto-hide of the controls. */
    override fun restartAutoHide() {
        if (liveStarted) {
            view.startCountDown()
        }
    }

    override fun confirmLeaving(action: () -> Unit) {
        if (liveStarted) {
            view.confirmLeave(context.getString(R.string.text_this_operation_will_cause_the_streaming_stop), action)
        } else {
            view.confirmLeave(context.getString(R.string.text_confirm_leaving_while_stream_was_created), action)
        }
    }

    /** A tap on the slides shows or hides the controls. */
    override fun toggleControls() {
        view.onVisibilityToggled(liveStarted)
    }

    fun onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun onResume() {
        view.resumeStreaming()
    }

    fun onPause() {
        view.pauseStreaming()
    }

    fun onRestart() {
    }

    fun onSaveState() {
    }

    override fun showLoading() = view.setLoading(true)

    override fun hideLoading() = view.setLoading(false)

    override fun onSuccess() {}

    override fun onFailure() {}

    override fun onRetry() = prepareStreaming()

    fun onEvent(event: LiveSharingEvent) {
        val liveSharing = event.liveSharing
        if (liveSharing.liveId == liveId && liveSharing.event == LiveSharing.EVENT_TYPE_CLOSE) {
            closeLive()
            view.restartLive()
        }
    }

    fun onEvent(event: LiveOnlineNumberUpdatedEvent) {
        if (event.liveId == liveId) {
            view.setDescriptionText(event.onlineNumberString)
        }
    }

    private fun prepareStreamingSource() {
        fetchStreamingSource().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycle).subscribe({
            view.setLoading(false)
            if (it) downloadSlides() else view.showStartFailed()
        }) { throwable -> view.setLoading(false); view.showError(ErrorMessages.toErrorMessage(throwable)) }
    }

    // The slide stream of this live, created from the chosen slide when there is none yet
    private fun fetchStreamingSource(): Observable<Boolean> {
        if (streamingSource != null && pptUrls != null) {
            return Observable.just(true)
        }
        val create = Observable.defer { streamingApi.createPPTStreaming(liveId, slideId ?: "").filterValid() }
        return streamingApi.getStreamingInfo(liveId).filterValid()
                .flatMap { json ->
                    if ((TextUtils.isEmpty(json.publishJson) && TextUtils.isEmpty(json.publishUrl)) || StreamingTypes.SLIDE != json.sharingMedia) create
                    else Observable.just(json)
                }
                .onErrorResumeNext { throwable: Throwable -> create }
                .map { json ->
                    if (pptUrls == null) pptUrls = json.slides
                    if (streamingSource == null) {
                        if (!TextUtils.isEmpty(json.publishUrl)) {
                            streamingSource = LiveStreamingSource(json.publishUrl!!, LiveStreamingSource.TYPE_URL)
                        } else if (!TextUtils.isEmpty(json.publishJson)) {
                            streamingSource = LiveStreamingSource(json.publishJson!!, LiveStreamingSource.TYPE_JSON)
                        }
                    }
                    streamingSource != null
                }
    }

    // Downloads every slide not yet on the device, then shows them and prepares the stream
    private fun downloadSlides() {
        val urls = pptUrls ?: emptyList()
        if (slides.isEmpty()) {
            slides = urls.map { SlideContent(it, (getCacheFile(it) ?: File(context.cacheDir, it.hashCode().toString())).path) }
        }
        slides.forEach { if (File(it.localPath).exists()) it.complete = true }
        view.setMaxProgress(slides.size)
        view.showDownloading()
        view.updateDownloadProgress(slides.count { it.complete }, slides.size)
        Observable.from(slides.filter { !it.complete })
                .concatMap { slide ->
                    DownloadHelper.getInstance(context).download(slide.link, Uri.fromFile(File(slide.localPath)))
                            .doOnNext { slide.complete = true }
                            .onErrorResumeNext(Observable.empty())
                }
                .observeOnMainThread().bindUntilActivityDestroy(lifecycle)
                .subscribe({ view.updateDownloadProgress(slides.count { it.complete }, slides.size) },
                        { e -> view.showDownloadFailed() },
                        {
                            if (slides.all { it.complete }) {
                                view.hidePredownloadContainer()
                                view.setPagerAdapter(SlidePagerAdapter(context, slides))
                                if (!UserPrefs.isLivePPTSlideTutorialShowedBefore) {
                                    UserPrefs.isLivePPTSlideTutorialShowedBefore = true
                                    view.showTutorial()
                                }
                                view.initStreaming(streamingSource!!, createRecorderConfig())
                            } else {
                                view.showDownloadFailed()
                            }
                        })
    }

    // The live starts on the server once, when the first publishing begins
    private fun startOnServer() {
        if (serverStarted) return
        view.setLoading(true)
        startObservable.subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycle).subscribe({
            serverStarted = true
            view.setLoading(false)
        }) { throwable -> view.setLoading(false); view.showStartFailed(); view.showError("开始直播失败 : " + ErrorMessages.toErrorMessage(throwable)) }
    }

    private fun closeLive() {
        context.showInputImage()
        stopTimer()
        view.onLiveStopped()
        view.setLoading(true)
        view.stopStreaming()
        view.destroyStreaming()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private val countdownSeconds = 5
    }
}
