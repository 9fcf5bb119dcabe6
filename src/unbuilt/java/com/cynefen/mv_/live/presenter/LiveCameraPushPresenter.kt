package com.cynefen.mv_.live.presenter

import a.a.a.c_2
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
import d.a.a_2
import rx.Observable
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit

class LiveCameraPushPresenter : LiveStreamPresenter, LiveRoomView {

    private val view: LiveCameraView
    private val context: LiveActivity
    private val lifeCycleProvider: LifecycleProvider
    private val liveId: String
    private var streamingSource: LiveStreamingSource?
    private var streamingStartTime: Long = -1
    private val sourceObservable: Observable<Boolean>
    private var videoQuality = 4
    private var bitrate = 1536 * 1000
    private var frameRate = 25

    // Whether a streaming source was handed in on creation
    private val hasSource: Boolean

    private var streaming: Boolean = false
    private var ready: Boolean = false
    private var restartPending: Boolean = false
    private var liveStarted: Boolean = false
    private var firstStreamStarted: Boolean = false
    private var stopped: Boolean = false
    private var cameraConfigLoaded: Boolean = false
    private var torchSupported: Boolean = false

    constructor(view: LiveCameraView, context: LiveActivity, lifeCycleProvider: LifecycleProvider, liveId: String, source: LiveStreamingSource?, playAt: Long?) : super(view, context, lifeCycleProvider) {
        this.view = view
        this.context = context
        this.lifeCycleProvider = lifeCycleProvider
        this.liveId = liveId
        this.streamingSource = source
        // When playAt is positive the camera config loads without contacting the server. Otherwise
        // startLive must return a valid response, and that response is reduced to true.
        sourceObservable = if (playAt != null && playAt > 0)
            Observable.just(true)
        else
            api.startLive(liveId).filterValid().flatMap { json -> Observable.just(true) }
        // This is read right after the constructor argument is stored. A source fetched later in
        // fetchStreamingSource leaves it false.
        hasSource = this.streamingSource != null
    }

    override fun startStreaming() {
        view.setLoading(true)
        if (permissions.isGranted(CAMERA)
                && permissions.isGranted(RECORD_AUDIO)) {
            prepareStreamingSource()
        } else {
            // Both prompts are zipped, so the result arrives only after both answers. If both are
            // denied, only the camera message is shown.
            Observable.zip(
                    permissions.request(CAMERA),
                    permissions.request(RECORD_AUDIO)) { b1, b2 -> listOf<Boolean>(b1, b2) }
                    .subscribe({ booleans ->
                        if (booleans[0] && booleans[1]) {
                            prepareStreamingSource()
                        }
                        if (!booleans[0]) {
                            view.showMessage(context.getString(R.string.text_live_camera_permission_denied))
                        } else if (!booleans[1]) {
                            view.showMessage(context.getString(R.string.text_live_audio_record_permission_denied))
                        }
                    }) { e -> view.showError(ErrorMessages.toErrorMessage(e)) }
        }
        // This runs at once, not after the permission answers arrive.
        view.hideStatus()
    }

    override fun onStateChanged(state: StreamingState, extra: Any?) {
        when (state) {
            StreamingState.PREPARING -> {
                view.showState(R.string.string_state_preparing)
            }

            StreamingState.READY -> {
                view.showState(R.string.string_state_ready)
                ready = true
                view.onReady()
                // Before the live has started, READY either runs the countdown in stopStreaming
                // (source passed in) or reports failure (no source passed in). The prompt is shown
                // in both cases.
                if (!liveStarted) {
                    view.showReadyPrompt()
                    if (ready) {
                        if (hasSource) {
                            stopStreaming()
                        } else {
                            view.onFailure()
                        }
                    }
                } else if (restartPending && isWithinRestartWindow(streamingStartTime)) {
                    restartPending = false
                    streamingStartTime = -1
                    view.startPublishing()
                }
            }

            StreamingState.CONNECTING -> {
                view.showState(R.string.string_state_connecting)
            }
            StreamingState.STREAMING -> {
                view.showState(R.string.string_state_streaming)
                // This runs on every STREAMING state, but initCamera does nothing once
                // cameraConfigLoaded is set.
                initCamera()
                startTimer()
                view.showLiveBadge()
                view.hideStartHint()
                // Later STREAMING states, after a republish, skip hiding the controls and the
                // audio settings request.
                if (!firstStreamStarted) {
                    firstStreamStarted = true
                    view.hideControls()
                    requestAudioSettings()
                }
                streaming = true
            }

            StreamingState.SHUTDOWN -> {
                view.showState(R.string.string_state_ready)
                // Clearing streaming lets toggleCamera publish again.
                streaming = false
            }

            StreamingState.IOERROR -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "IOERROR : $extra")
                view.showState(R.string.string_state_ready)
                streaming = false
            }

            StreamingState.UNKNOWN -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "UNKNOWN : $extra")
                view.showState(R.string.string_state_ready)
                streaming = false
            }

            StreamingState.AUDIO_RECORDING_FAIL -> BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "AUDIO_RECORDING_FAIL : $extra")
            StreamingState.OPEN_CAMERA_FAIL -> {
                BuglyLog.e("LiveCameraPushStreamingPresenterImpl", "OPEN_CAMERA_FAIL : $extra")
                a_2.b("Open Camera Fail. id:" + extra)
            }

            StreamingState.DISCONNECTED -> {
                view.onDisconnected()
                view.resetStream()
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
                    a_2.a("current camera id:" + extra)
                }
                a_2.a("camera switched")
            }

            StreamingState.TORCH_INFO -> {
                if (extra != null) {
                    // extra is cast to Boolean. A null extra leaves the previous torchSupported
                    // value and the torch button unchanged.
                    torchSupported = extra as Boolean
                    a_2.a("isSupportedTorch=" + torchSupported)
                    if (torchSupported) {
                        view.showTorch()
                    } else {
                        view.hideTorch()
                    }
                }
            }
        }
    }

    override fun stopStreaming() {
        if (ready) {
            context.hideInputImage()
            liveStarted = true
            view.hideStartButton()
            view.showCountdownView()
            // The interval ticks 0..5 (countdownSeconds + 1 = 6 ticks), mapped to 5, 4, 3, 2, 1,
            // 0. Publishing starts on the tick that maps to 0, about five seconds after the first.
            Observable.interval(0, 1, TimeUnit.SECONDS).take(LiveCameraPushPresenter.Companion.countdownSeconds + 1).map({ l -> LiveCameraPushPresenter.Companion.countdownSeconds - l.toInt() }).subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifeCycleProvider).subscribe({
                if (it == 0) {
                    view.showCountdownEnd()
                    view.startPublishing()
                } else {
                    view.showCountdown(it)
                }
            }) { throwable -> view.onCountdownFailed(); view.onFailure(); a_2.a(throwable, "error in count down") }
        }
    }

    override fun showTitle(message: String?) {
        // The failure is reported as a caught exception before the error is shown.
        CrashReport.postCatchedException(ErrorResponseException("onStartStreamingFailed $message"))
        view.showErrorRes(R.string.text_start_camera_push_streaming_failed)
    }

    override fun showMessage(message: String?) {
        CrashReport.postCatchedException(ErrorResponseException("onStopStreamingFailed $message"))
    }

    override fun pauseStream() {
        // The local close runs before the server call. Both outcomes end in onLiveClosed, so the
        // screen closes even when stopLive fails.
        closeLive()
        api.stopLive(liveId).filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifeCycleProvider)
                .subscribe({
                    view.setPreparing(false)
                    view.onLiveClosed()
                }) { throwable ->
                    view.setPreparing(false)
                    a_2.b(ErrorMessages.toErrorMessage(throwable))
                    view.showErrorRes(R.string.text_live_close_streaming_failed)
                    view.onLiveClosed()
                }
    }

    override fun resumeStream() {
        view.onResume(liveStarted)
    }

    override fun toggleCamera() {
        // While streaming this does nothing.
        if (!streaming) {
            view.startPublishing()
        }
    }

    override fun isMuted(): Boolean {
        // True once a source is known, whether passed in or fetched by fetchStreamingSource.
        return streamingSource != null
    }

    override fun showControls(leavingOperation: () -> Unit) {
        // The confirmation text depends on whether the countdown has already started the live.
        if (liveStarted) {
            view.confirmLeaving(context.getString(R.string.text_this_operation_will_cause_the_streaming_stop), leavingOperation)
        } else {
            view.confirmLeaving(context.getString(R.string.text_confirm_leaving_while_stream_was_created), leavingOperation)
        }
    }

    override fun onSuccess() {
        // This arms the restart that the next READY state checks in onStateChanged.
        view.showLoading()
        restartPending = true
        streamingStartTime = DateUtils.currentMillis()
    }

    override fun onRetry() {
    }

    override fun hideControls() {
        view.hideControls()
    }

    override fun release() {
        stopTimer()
        view.release()
        c_2.a().b(this)
    }

    override fun hideLoading() {
        view.hideLoading()
    }

    override fun registerEvents() {
        c_2.a().a(this)
    }

    override fun loadCameraConfig() {
        initCamera()
    }

    override fun isTorchSupported(): Boolean {
        return torchSupported
    }

    override fun openSettings() {
        view.openSettings(liveStarted)
    }

    override fun showLiveOptions() {
        if (liveStarted) {
            view.showLiveOptions()
        }
    }

    fun onEvent(event: LiveSharingEvent) {
        val liveSharing = event.liveSharing
        // Only close events for this live are handled. The live is closed locally without calling
        // stopLive.
        if (liveSharing.liveId == liveId && liveSharing.event == LiveSharing.EVENT_TYPE_CLOSE) {
            closeLive()
            view.onLiveClosed()
        }
    }

    fun onEvent(event: LiveOnlineNumberUpdatedEvent) {
        if (event.liveId == liveId) {
            view.showOnlineNumber(event.onlineNumberString)
        }
    }

    private fun prepareStreamingSource() {
        view.setPreparing(true)
                // The subscribeOn position does not matter in RxJava. The fetch is subscribed on
                // IO and results are delivered on the main thread.
                fetchStreamingSource().observeOnMainThread().subscribeOnIo().bindUntilActivityDestroy(lifeCycleProvider).subscribe({
                    view.setPreparing(false)
                    if (it) {
                        // True is emitted only after streamingSource was set or already non-null,
                        // so the let runs in that case.
                        streamingSource?.let { source -> startStreamingSource(source) }
                    } else {
                        a_2.b("error in prepareStreamingSource")
                    }
                }) { throwable -> view.setPreparing(false); view.showError(ErrorMessages.toErrorMessage(throwable)) }
    }

    private fun fetchStreamingSource(): Observable<Boolean> {
        if (streamingSource != null) {
            return Observable.just(true)
        } else {
            return api.getStreamingInfo(liveId).filterValid()
                    .flatMap({ json ->
                        if ((TextUtils.isEmpty(json.publishJson) && TextUtils.isEmpty(json.publishUrl)) || StreamingTypes.CAMERA != json.sharingMedia) {
                            api.createStreaming(liveId).filterValid()
                        } else {
                            Observable.just(json)
                        }
                    })
                    .onErrorResumeNext { throwable: Throwable -> api.createStreaming(liveId).filterValid() }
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
        view.startPushing(source, createRecorderConfig(), videoQuality, bitrate, frameRate)
    }

    // Resolves the push hosts through an HTTP resolver, the system resolver and a fixed public DNS server
    private fun createRecorderConfig(): com.qiniu.a.a.b_2? {
        val httpResolver = com.qiniu.a.a.a.a_2()
        val systemResolver = com.qiniu.a.a.b.a_2.c()
        try {
            val customDns = com.qiniu.a.a.b.f_2(InetAddress.getByName("119.29.29.29"))
            return com.qiniu.a.a.b_2(com.qiniu.a.a.g.b,
                    arrayOf<com.qiniu.a.a.d_2>(httpResolver, systemResolver, customDns))
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    private fun isWithinRestartWindow(streamingStartTime: Long): Boolean {
        // The comparison is strict, so exactly 600,000 ms after onSuccess is already outside the
        // window.
        return DateUtils.currentMillis() - streamingStartTime < LiveCameraPushPresenter.Companion.restartWindowMillis
    }

    /**
     * The stored values are used by the next startStreamingSource call, not only by the view.
     */
    override fun setVideoQuality(videoQuality: Int, bitrate: Int, frameRate: Int) {
        this.videoQuality = videoQuality
        this.bitrate = bitrate
        this.frameRate = frameRate
        view.setVideoQuality(videoQuality, bitrate, frameRate)
    }

    private fun initCamera() {
        // The flag is set only on success, so a failed load is retried on the next call.
        if (!cameraConfigLoaded) {
            view.setPreparing(true)
            sourceObservable.subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifeCycleProvider)
                    .subscribe({
                        cameraConfigLoaded = true
                        view.setPreparing(false)
                        view.onCameraLoaded()
                    }) { throwable -> view.setPreparing(false); view.onCameraFailed(); view.showError("开始直播失败 : " + ErrorMessages.toErrorMessage(throwable)) }
        }
    }

    private fun closeLive() {
        context.showInputImage()
        view.onClosing()
        stopped = true
        view.setPreparing(true)
        view.onStopping()
        view.onClosed()
    }

    companion object {

        private val maxRetries = 5
        private val countdownSeconds = 5
        /**
         * 10 * 60 * 1000 = 600,000 ms, ten minutes.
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
