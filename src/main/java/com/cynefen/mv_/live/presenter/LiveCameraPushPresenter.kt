/*
 * Runs the camera side of a live room: it gets camera and microphone permission, resolves a
 * publish source, starts the view's streamer, follows the streamer's state callbacks, and closes
 * the stream. Setup runs from prepareStreaming through prepareStreamingSource and
 * fetchStreamingSource to startStreamingSource. The READY state then runs startCountdown, and the
 * countdown ends in view.onStartStreamingRequested. The STREAMING state loads the camera config
 * once and starts the timer. Boolean flags such as ready, liveStarted, streaming and
 * restartPending carry progress between these asynchronous callbacks. registerEvents subscribes to
 * EventBus and release unsubscribes.
 */
package com.cynefen.mv_.live.presenter

import de.greenrobot.event.EventBus
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.text.TextUtils
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.event.LiveOnlineNumberUpdatedEvent
import com.cynefen.event.LiveSharingEvent
import com.cynefen.exception.ErrorResponseException
import com.cynefen.mv_.model.api.live.StreamingTypes
import com.cynefen.mv_.model.dto.live.LiveSharing
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.live.LiveRoomView
import com.cynefen.mv_.live.view2.LiveCameraView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.utils.DateUtils
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.qiniu.pili.droid.streaming.StreamingState
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import timber.log.Timber
import rx.Observable
import java.util.concurrent.TimeUnit

class LiveCameraPushPresenter : LiveStreamPresenter, LiveRoomView {

    private val view: LiveCameraView
    private val context: LiveActivity
    private val lifeCycleProvider: LifecycleProvider
    private val liveId: String
    /**
     * Null until a source is passed in or fetchStreamingSource stores one as a side effect, so
     * hasStreamingSource turns true once that happens.
     */
    private var streamingSource: LiveStreamingSource?
    private var streamingStartTime: Long = -1
    /**
     * Built once in the constructor and subscribed only in initCamera. Any success marks the
     * camera config as loaded.
     */
    private val sourceObservable: Observable<Boolean>
    /**
     * Defaults that setVideoQuality overwrites; startStreamingSource passes the current values to
     * the view.
     */
    private var videoQuality = 4
    /**
     * 1536 * 1000 = 1,536,000.
     */
    private var bitrate = 1536 * 1000
    private var frameRate = 25

    // Whether a streaming source was handed in on creation
    private val hasSource: Boolean

    /**
     * True only between a STREAMING state and the next SHUTDOWN, IOERROR or UNKNOWN state.
     * reconnect requests a new start only while this is false.
     */
    private var streaming: Boolean = false
    private var ready: Boolean = false
    /**
     * Set by onResume and consumed by the READY branch once the live has started.
     */
    private var restartPending: Boolean = false
    /**
     * Becomes true as soon as the countdown starts, before any frames are pushed. It chooses the
     * leave-confirmation text and enables auto-hide.
     */
    private var liveStarted: Boolean = false
    /**
     * Makes minimize and requestAudioSettings run only on the first STREAMING state in this
     * presenter's life.
     */
    private var firstStreamStarted: Boolean = false
    private var stopped: Boolean = false
    /**
     * Stays false after a failed load, so a later STREAMING state or loadCameraConfig subscribes
     * again.
     */
    private var cameraConfigLoaded: Boolean = false
    /**
     * Updated from TORCH_INFO callbacks and read by isTorchSupported.
     */
    private var torchSupported: Boolean = false

    constructor(view: LiveCameraView, context: LiveActivity, lifeCycleProvider: LifecycleProvider, liveId: String, source: LiveStreamingSource?, playAt: Long?) : super(view, context, lifeCycleProvider) {
        this.view = view
        this.context = context
        this.lifeCycleProvider = lifeCycleProvider
        this.liveId = liveId
        this.streamingSource = source
        // A positive playAt needs no startStreaming request and succeeds at once. A null, zero or
        // negative playAt uses the startStreaming call, whose result is turned into true.
        sourceObservable = if (playAt != null && playAt > 0)
            Observable.just(true)
        else
            streamingApi.startStreaming(liveId).filterValid().flatMap { json -> Observable.just(true) }
        hasSource = this.streamingSource != null
    }

    override fun prepareStreaming() {
        view.setLoading(true)
        // With both permissions already granted, source preparation starts without any prompt.
        if (permissions.isGranted(CAMERA)
                && permissions.isGranted(RECORD_AUDIO)) {
            prepareStreamingSource()
        } else {
            // Both requests are zipped, so the result arrives only after each has emitted, as a
            // two-element list of camera and then audio.
            Observable.zip(
                    permissions.request(CAMERA),
                    permissions.request(RECORD_AUDIO)) { b1, b2 -> listOf<Boolean>(b1, b2) }
                    .subscribe({ booleans ->
                        view.setLoading(false)
                        if (booleans[0] && booleans[1]) {
                            prepareStreamingSource()
                        }
                        // Only one toast is shown, and camera denial is reported first. For
                        // example, with camera granted and audio denied, only the audio message
                        // appears.
                        if (!booleans[0]) {
                            view.showToast(context.getString(R.string.text_live_camera_permission_denied))
                        } else if (!booleans[1]) {
                            view.showToast(context.getString(R.string.text_live_audio_record_permission_denied))
                        }
                    }) { e -> view.setLoading(false); view.showError(ErrorMessages.toErrorMessage(e)) }
        }
        // This runs straight away, before the permission result comes back.
        view.hideDisconnectBar()
    }

    override fun onStateChanged(state: StreamingState, extra: Any?) {
        when (state) {
            StreamingState.PREPARING -> {
                view.setStatusRes(R.string.string_state_preparing)
            }

            // A READY state before the live has started leads to the countdown. After the live has
            // started it leads to a timed restart.
            StreamingState.READY -> {
                view.setStatusRes(R.string.string_state_ready)
                ready = true
                view.onReady()
                // Before the live has started, READY either runs the countdown in startCountdown
                // (source passed in or fetched) or reports failure (no source). The prompt is shown
                // in both cases.
                if (!liveStarted) {
                    view.showPrepare()
                    if (ready) {
                        if (hasStreamingSource()) {
                            startCountdown()
                        } else {
                            view.showStartFailed()
                        }
                    }
                } else if (restartPending && isWithinRestartWindow(streamingStartTime)) {
                    restartPending = false
                    streamingStartTime = -1
                    view.onStartStreamingRequested()
                }
            }

            StreamingState.CONNECTING -> {
                view.setStatusRes(R.string.string_state_connecting)
            }
            StreamingState.STREAMING -> {
                view.setStatusRes(R.string.string_state_streaming)
                // initCamera does nothing once the config is loaded, so it is harmless on each
                // repeated STREAMING state.
                initCamera()
                startTimer()
                view.showFinishButtons()
                view.hidePrepare()
                if (!firstStreamStarted) {
                    firstStreamStarted = true
                    view.minimize()
                    requestAudioSettings()
                }
                streaming = true
            }

            StreamingState.SHUTDOWN -> {
                view.setStatusRes(R.string.string_state_ready)
                // Clearing streaming lets reconnect publish again.
                streaming = false
            }

            // Like SHUTDOWN, this clears streaming so that reconnect can request a start again.
            StreamingState.IOERROR -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "IOERROR : $extra")
                view.setStatusRes(R.string.string_state_ready)
                streaming = false
            }

            StreamingState.UNKNOWN -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "UNKNOWN : $extra")
                view.setStatusRes(R.string.string_state_ready)
                streaming = false
            }

            StreamingState.AUDIO_RECORDING_FAIL -> BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "AUDIO_RECORDING_FAIL : $extra")
            StreamingState.OPEN_CAMERA_FAIL -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "OPEN_CAMERA_FAIL : $extra")
                Timber.e("Open Camera Fail. id:" + extra)
            }

            // The bar hidden here is shown again by prepareStreaming.
            StreamingState.DISCONNECTED -> {
                view.showDisconnectBar()
                view.hideBottomBar()
            }

            StreamingState.INVALID_STREAMING_URL -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "INVALID_STREAMING_URL : $extra")
                view.showError("Invalid streaming url:$extra")
            }

            StreamingState.UNAUTHORIZED_STREAMING_URL -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "UNAUTHORIZED_STREAMING_URL : $extra")
                view.showError("unauthorized streaming url:$extra")
            }

            StreamingState.CAMERA_SWITCHED -> {
                if (extra != null) {
                    Timber.d("current camera id:" + extra)
                }
                Timber.d("camera switched")
            }

            StreamingState.TORCH_INFO -> {
                if (extra != null) {
                    // extra must be a Boolean here; any other non-null type throws
                    // ClassCastException.
                    torchSupported = extra as Boolean
                    Timber.d("isSupportedTorch=" + torchSupported)
                    if (torchSupported) {
                        view.showTorchButton()
                    } else {
                        view.hideTorchButton()
                    }
                }
            }
        }
    }

    override fun startCountdown() {
        if (ready) {
            context.hideInputImage()
            liveStarted = true
            view.hideStartButton()
            view.switchToStreamingMode()
            // take(6) turns interval ticks 0..5 into the values 5, 4, 3, 2, 1, 0. Ticks 5 to 1
            // update the counter, and 0 requests streaming, about five seconds after the first
            // tick. The subscription ends when the activity is destroyed.
            Observable.interval(0, 1, TimeUnit.SECONDS).take(LiveCameraPushPresenter.Companion.countdownSeconds + 1).map({ l -> LiveCameraPushPresenter.Companion.countdownSeconds - l.toInt() }).subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider).subscribe({
                if (it == 0) {
                    view.hideCountDown()
                    view.onStartStreamingRequested()
                } else {
                    view.setCountDown(it)
                }
            }) { throwable -> view.showStartButton(); view.showStartFailed(); Timber.e(throwable, "error in count down") }
        }
    }

    override fun onStartStreamingFailed(message: String?) {
        CrashReport.postCatchedException(ErrorResponseException("onStartStreamingFailed $message"))
        view.showErrorRes(R.string.text_start_camera_push_streaming_failed)
    }

    override fun onStopStreamingFailed(message: String?) {
        CrashReport.postCatchedException(ErrorResponseException("onStopStreamingFailed $message"))
    }

    /**
     * The local stream is stopped first, whatever the server replies. The view relaunches on
     * success and on failure, and only the failure path shows an error.
     */
    override fun closeStreaming() {
        closeLive()
        streamingApi.closeStreaming(liveId).filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider)
                .subscribe({
                    view.setLoading(false)
                    view.relaunchLive()
                }) { throwable ->
                    view.setLoading(false)
                    Timber.e(ErrorMessages.toErrorMessage(throwable))
                    view.showErrorRes(R.string.text_live_close_streaming_failed)
                    view.relaunchLive()
                }
    }

    override fun maximize() {
        view.maximize(liveStarted)
    }

    override fun reconnect() {
        if (!streaming) {
            view.onStartStreamingRequested()
        }
    }

    /**
     * Reads the current field rather than the value captured in the constructor, so a source
     * fetched later counts too.
     */
    override fun hasStreamingSource(): Boolean {
        return streamingSource != null
    }

    override fun confirmLeaving(leavingOperation: () -> Unit) {
        // The message depends on whether the countdown has begun, not on whether frames are
        // actually streaming.
        if (liveStarted) {
            view.showLeaveConfirm(context.getString(R.string.text_this_operation_will_cause_the_streaming_stop), leavingOperation)
        } else {
            view.showLeaveConfirm(context.getString(R.string.text_confirm_leaving_while_stream_was_created), leavingOperation)
        }
    }

    /**
     * The time is recorded so that the next READY state can decide whether the restart window is
     * still open.
     */
    override fun onResume() {
        view.showLoading()
        restartPending = true
        streamingStartTime = DateUtils.currentMillis()
    }

    override fun onRestart() {
    }

    override fun minimize() {
        view.minimize()
    }

    override fun release() {
        stopTimer()
        view.release()
        EventBus.getDefault().unregister(this)
    }

    override fun hideLoading() {
        view.hideLoading()
    }

    override fun registerEvents() {
        EventBus.getDefault().register(this)
    }

    override fun loadCameraConfig() {
        initCamera()
    }

    override fun isTorchSupported(): Boolean {
        return torchSupported
    }

    override fun toggleControls() {
        view.toggleControls(liveStarted)
    }

    override fun restartAutoHide() {
        // Auto-hide runs only after the live has started, so before that the controls stay
        // visible.
        if (liveStarted) {
            view.startTimer()
        }
    }

    /**
     * greenrobot EventBus delivers events to methods named onEvent after registerEvents. Only a
     * close event for this liveId ends the live here.
     */
    fun onEvent(event: LiveSharingEvent) {
        val liveSharing = event.liveSharing
        if (liveSharing.liveId == liveId && liveSharing.event == LiveSharing.EVENT_TYPE_CLOSE) {
            closeLive()
            view.relaunchLive()
        }
    }

    /**
     * Events for other lives are ignored.
     */
    fun onEvent(event: LiveOnlineNumberUpdatedEvent) {
        if (event.liveId == liveId) {
            view.showTitle(event.onlineNumberString)
        }
    }

    private fun prepareStreamingSource() {
        view.setLoading(true)
                // If the result is true, the source stored by fetchStreamingSource is started. If
                // it is false, no publish address was found and only a log line is written.
                fetchStreamingSource().observeOnMainThread().subscribeOnIo().bindUntilActivityDestroy(lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider).subscribe({
                    view.setLoading(false)
                    if (it) {
                        streamingSource?.let { source -> startStreamingSource(source) }
                    } else {
                        Timber.e("error in prepareStreamingSource")
                    }
                }) { throwable -> view.setLoading(false); view.showError(ErrorMessages.toErrorMessage(throwable)) }
    }

    private fun fetchStreamingSource(): Observable<Boolean> {
        // A source that already exists skips all network calls.
        if (streamingSource != null) {
            return Observable.just(true)
        } else {
            return streamingApi.getStreamingInfo(liveId).filterValid()
                    .flatMap({ json ->
                        if ((TextUtils.isEmpty(json.publishJson) && TextUtils.isEmpty(json.publishUrl)) || StreamingTypes.CAMERA != json.sharingMedia) {
                            streamingApi.createCameraStreaming(liveId).filterValid()
                        } else {
                            Observable.just(json)
                        }
                    })
                    .onErrorResumeNext { throwable: Throwable -> streamingApi.createCameraStreaming(liveId).filterValid() }
                    .flatMap({ json ->
                        if (!TextUtils.isEmpty(json.publishUrl)) {
                            streamingSource = LiveStreamingSource(json.publishUrl!!, LiveStreamingSource.TYPE_URL)
                            Observable.just(true)
                        } else if (!TextUtils.isEmpty(json.publishJson)) {
                            streamingSource = LiveStreamingSource(json.publishJson!!, LiveStreamingSource.TYPE_JSON)
                            Observable.just(true)
                        } else {
                            Observable.just(false)
                        }
                    })
        }
    }

    private fun startStreamingSource(source: LiveStreamingSource) {
        view.startStreamingSource(source, createRecorderConfig(), videoQuality, bitrate, frameRate)
    }

    private fun isWithinRestartWindow(streamingStartTime: Long): Boolean {
        // The comparison is strict, so exactly 600,000 ms after onResume is already outside the
        // window.
        return DateUtils.currentMillis() - streamingStartTime < LiveCameraPushPresenter.Companion.restartWindowMillis
    }

    /**
     * The values are kept for the next startStreamingSource and also passed to the view at once.
     */
    override fun setVideoQuality(videoQuality: Int, bitrate: Int, frameRate: Int) {
        this.videoQuality = videoQuality
        this.bitrate = bitrate
        this.frameRate = frameRate
        view.setVideoQuality(videoQuality, bitrate, frameRate)
    }

    private fun initCamera() {
        // On success zoom is enabled. On failure the start-failed prompt appears, with a fixed
        // prefix before the error message.
        if (!cameraConfigLoaded) {
            view.setLoading(true)
            sourceObservable.subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifeCycleProvider as com.trello.rxlifecycle.ActivityLifecycleProvider)
                    .subscribe({
                        cameraConfigLoaded = true
                        view.setLoading(false)
                        view.onZoomEnabled()
                    }) { throwable -> view.setLoading(false); view.showStartFailed(); view.showError("开始直播失败 : " + ErrorMessages.toErrorMessage(throwable)) }
        }
    }

    /**
     * This leaves the loading indicator on; closeStreaming's callbacks turn it off.
     */
    private fun closeLive() {
        context.showInputImage()
        view.pause()
        stopped = true
        view.setLoading(true)
        view.stop()
        view.onStreamingFinished()
    }

    companion object {

        private val maxRetries = 5
        /**
         * With 5, the countdown shows 5 down to 1 and then starts.
         */
        private val countdownSeconds = 5
        /**
         * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
         */
        private val restartWindowMillis = 10 * 60 * 1000
        private val sampleStreamJson = "\n" +
                "                                {\n" +
                "                                  \"id\": \"z1.YOUR_HUB.sample-test\",\n" +
                "                                  \"createdAt\": \"2016-06-21T08:50:02.86Z\",\n" +
                "                                  \"updatedAt\": \"2016-06-21T08:50:02.86Z\",\n" +
                "                                  \"title\": \"sample-test\",\n" +
                "                                  \"hub\": \"YOUR_HUB\",\n" +
                "                                  \"disabled\": false,\n" +
                "                                  \"publishKey\": \"YOUR_PUBLISH_KEY\",\n" +
                "                                  \"publishSecurity\": \"static\",\n" +
                "                                  \"hosts\": {\n" +
                "                                    \"publish\": {\n" +
                "                                      \"rtmp\": \"pili-publish.ps.qiniucdn.com\"\n" +
                "                                    },\n" +
                "                                    \"live\": {\n" +
                "                                      \"hdl\": \"pili-live-hdl.ps.qiniucdn.com\",\n" +
                "                                      \"hls\": \"pili-live-hls.ps.qiniucdn.com\",\n" +
                "                                      \"http\": \"pili-live-hls.ps.qiniucdn.com\",\n" +
                "                                      \"rtmp\": \"pili-live-rtmp.ps.qiniucdn.com\",\n" +
                "                                      \"snapshot\": \"YOUR_ACCOUNT_ID.live1-snapshot.z1.pili.qiniucdn.com\"\n" +
                "                                    },\n" +
                "                                    \"playback\": {\n" +
                "                                      \"hls\": \"pili-playback.ps.qiniucdn.com\",\n" +
                "                                      \"http\": \"pili-playback.ps.qiniucdn.com\"\n" +
                "                                    }\n" +
                "                                  }\n" +
                "                                }\n" +
                "        "
    }
}
