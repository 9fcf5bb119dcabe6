/*
 * Runs the camera live push for LiveActivity. The constructor sets up the camera and microphone
 * and asks the presenter to prepare. The presenter then calls startStreamingSource, which builds
 * the StreamingProfile, creates the MediaStreamingManager and wires all the buttons. After that,
 * the streaming SDK calls back here with state, status, zoom and failure events, and state changes
 * go to the presenter on the UI thread. The presenter drives the LiveCameraView methods that
 * switch between a full-screen and a small corner preview, show or hide the controls, and run a
 * 3-second auto-hide timer.
 */
package com.cynefen.ui.activity.live

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import carbon.widget.FloatingActionButton
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.live.LiveRoomView
import com.cynefen.mv_.live.presenter.LiveCameraPushPresenter
import com.cynefen.mv_.live.view2.LiveCameraView
import com.cynefen.ui.activity.ActivityDelegate
import com.cynefen.ui.dialog.StreamingSettingDialog
import com.cynefen.ui.widget.Toolbar
import com.cynefen.ui.widget.video.CameraPreviewFrameView
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.clearBelowRule
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.setBackgroundCompat
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.qiniu.android.dns.DnsManager
import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting
import com.qiniu.pili.droid.streaming.StreamStatusCallback
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingSessionListener
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout
import timber.log.Timber
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * 为 [LiveActivity] 提供相机直播推流的实现。
 *
 * 这个类通过委托的方式，响应和分发 LiveActivity 的事件（生命周期和事件回调）。
 */
class LiveCameraStreamer(
    private val liveActivity: LiveActivity,
    private val liveId: String,
    private val streamingSource: LiveStreamingSource?,
    private val startTime: Long?,
    private val title: String? = null
) : ActivityDelegate(liveActivity),
        LiveCameraView, CameraPreviewFrameView.GestureCallback,
        StreamStatusCallback, StreamingPreviewCallback,
        StreamingSessionListener, StreamingStateChangedListener {

    /**
     * 是否静音。
     */
    private var muted = false

    /**
     * 闪光灯当前开关状态。
     */
    private var torchOn = false

    /**
     * 当前摄像头是否支持缩放。
     */
    private var zoomEnabled = false

    /**
     * 当前缩放级别。
     */
    private var zoomValue = 0

    /**
     * 当前摄像头允许的最大缩放级别。
     */
    private var maxZoom = 0

    /**
     * toggleControls reads this wrapper's visibility as the sign that the streaming controls are
     * currently shown.
     */
    private val appbarWrapperLayout: LinearLayout by bindView(R.id.appbar_wrapper)

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * Made visible in startStreamingSource, together with the two streaming containers below it.
     */
    private val stub: View by bindView(R.id.stub_camera_streaming)

    /**
     * 包含整个直播推流区域的容器。
     */
    private val streamingContainer: FrameLayout by bindView(R.id.fl_live_camera_streaming_container)

    /**
     * Stays hidden until startStreamingSource makes it visible.
     */
    private val pushStreamingContainer: RelativeLayout by bindView(R.id.rl_push_stream_container)

    /**
     * Passed to MediaStreamingManager as the aspect container. Its show mode is FULL when
     * maximized and REAL when minimized.
     */
    private val cameraPreviewAfl: AspectFrameLayout by bindView(R.id.afl_cameraPreview)

    /**
     * 相机直播的画面预览视图。
     */
    private val cameraPreview: CameraPreviewFrameView by bindView(R.id.cameraPreview)

    private val rotateLayout: FrameLayout by bindView(R.id.focus_indicator_rotate_layout)

    private val focusIndicator: View by bindView(R.id.focus_indicator)

    /**
     * Starts hidden and is made visible by the first setStatusRes call.
     */
    private val streamingStatusTv: TextView by bindView(R.id.tv_streaming_status)

    private val prepareContainer: RelativeLayout by bindView(R.id.rl_prepare_container)

    /**
     * Starts the presenter countdown. It is disabled while a start request runs on the io thread
     * and while stop() runs.
     */
    private val startStreamingBtn: Button by bindView(R.id.btn_start_streaming)

    private val startStreamingTv: TextView by bindView(R.id.tv_start_streaming)

    /**
     * Shows the remaining count passed to setCountDown, and is revealed by the first call.
     */
    private val countDownTv: TextView by bindView(R.id.tv_count_down)

    /**
     * 视频最大化时显示的播放工具条。
     */
    private val maximizeScreenContainer: RelativeLayout by bindView(R.id.rl_maximize_screen_container)

    /**
     * 视频最大化状态下的底部工具条。
     */
    private val bottomBarInMaximizeScreen: RelativeLayout by bindView(R.id.rl_bottom_bar_max)

    /**
     * Shown only together with the other streaming controls, and hidden in minimized mode.
     */
    private val switchCameraBtn: FloatingActionButton by bindView(R.id.btn_switch_camera)

    /**
     * Made visible by showStreamingControls only when presenter.isTorchSupported() is true.
     */
    private val torchBtn: FloatingActionButton by bindView(R.id.btn_torch)

    /**
     * toggleMute swaps this icon between the mute and mic drawables, in step with
     * muteIvInMinimizeScreen.
     */
    private val muteIvInMaximizeScreen: ImageView by bindView(R.id.iv_mute_max)

    /**
     * Like the other two finish buttons, it opens the confirmFinish dialog.
     */
    private val finishBtnInMaximizeScreen: Button by bindView(R.id.btn_finish_max)

    private val minimizeBtn: Button by bindView(R.id.btn_minimize)

    /**
     * Holds the time text passed to playUrl.
     */
    private val streamedTimeTv: TextView by bindView(R.id.tv_streamed_time)

    /**
     * Holds the text passed to showTitle. It is visible only while a title exists and the
     * disconnect bar is hidden.
     */
    private val onlineNumberTvInMaximizeScreen: TextView by bindView(R.id.tv_online_number_max)

    /**
     * 视频最小化时显示的播放工具条。
     */
    private val minimizeScreenContainer: RelativeLayout by bindView(R.id.rl_minimize_screen_container)

    /**
     * Opens the same confirmFinish dialog as the other finish buttons.
     */
    private val finishBtnInMinimizeScreen: Button by bindView(R.id.btn_finish_min)

    /**
     * Calls presenter.maximize().
     */
    private val maximizeBtn: Button by bindView(R.id.btn_maximize)

    private val muteIvInMinimizeScreen: ImageView by bindView(R.id.iv_mute_min)

    /**
     * Receives the same showTitle text as the maximized label. It is shown in minimized mode when
     * hasTitle is true.
     */
    private val onlineNumberTvInMinimizeScreen: TextView by bindView(R.id.tv_online_number_min)

    /**
     * 直播中断连时显示的底部工具条。
     */
    private val bottomBarDisconnect: RelativeLayout by bindView(R.id.rl_bottom_bar_disconnected)

    /**
     * Shown while disconnected. It opens confirmFinish like the other finish buttons.
     */
    private val finishBtnWhileDisconnect: Button by bindView(R.id.btn_finish_disconnected)

    /**
     * Calls presenter.reconnect().
     */
    private val reconnectBtn: Button by bindView(R.id.btn_reconnect)

    /**
     * play() shows this tips panel, and headsetTipsClose hides it.
     */
    private val headsetTipsContainer: FrameLayout by bindView(R.id.fl_headset_tips_land)

    private val headsetTipsClose: ImageView by bindView(R.id.iv_close_headset_tips_land)

    /**
     * 推流设置对话框。
     */
    private val streamingSettingDialog: StreamingSettingDialog by lazy { StreamingSettingDialog(liveActivity, presenter) }

    /**
     * 本次直播是否结束。
     */
    private var streamingFinished = false

    /**
     * 控制条自动隐藏计时的订阅。
     */
    private var countdownSubscription: Subscription? = null

    /**
     * 推流画面是否处于最大化状态。
     */
    private var controlsVisible = true

    /**
     * 最近一次开始计时的时间
     */
    private var startTimeMillis: Long = -1

    /**
     * True when the last showTitle call received non-blank text. Both title labels are shown only
     * while it is true.
     */
    private var hasTitle = false

    // 延迟把缩放级别交给推流管理器，避免缩放手势过于频繁地设置
    private var zoomHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Reads zoomValue when the message is handled, not when it was sent. The last
                // value set by onScale within the 33 ms wait is the one applied.
                ZOOM_MESSAGE -> streamingManager?.setZoomValue(zoomValue)
                else         -> Timber.w("Invalid message")
            }
        }
    }

    /**
     * Shared by startStreamingSource and setVideoQuality. The second one changes this object and
     * passes it to the manager again.
     */
    private val streamingProfile = StreamingProfile()
    /**
     * Configured in init. startStreamingSource later reads its faceBeautySetting.
     */
    private val cameraSetting = CameraStreamingSetting()
    private val microphoneSetting = MicrophoneStreamingSetting()

    /**
     * Null until startStreamingSource runs. Most calls use ?. and do nothing before then, but
     * setVideoQuality and the setup steps use !!.
     */
    private var streamingManager: MediaStreamingManager? = null

    /**
     * Created on first access, which is presenter.prepareStreaming() in init.
     */
    val presenter: LiveRoomView by lazy { LiveCameraPushPresenter(this, liveActivity, liveActivity, liveId, streamingSource, startTime) }

    /**
     * Flips the flag, tells the manager (skipped while it is null), then updates both mute icons
     * so the maximized and minimized bars agree.
     */
    private val toggleMute: () -> Unit = {
        muted = !muted
        streamingManager?.mute(muted)
        if (muted) {
            ImageLoader.loadResource(R.drawable.ic_mute_white_16dp).into(muteIvInMaximizeScreen)
            ImageLoader.loadResource(R.drawable.ic_mute_white_16dp).into(muteIvInMinimizeScreen)
        } else {
            ImageLoader.loadResource(R.drawable.ic_mic_white_16dp).into(muteIvInMaximizeScreen)
            ImageLoader.loadResource(R.drawable.ic_mic_white_16dp).into(muteIvInMinimizeScreen)
        }
    }

    /**
     * Shows appbar of LiveActivity.
     */
    fun showAppbar() {
        appbarWrapperLayout.visibility = View.VISIBLE
    }

    /**
     * Hides appbar of LiveActivity. @see [showAppbar]
     */
    fun hideAppbar() {
        appbarWrapperLayout.visibility = View.GONE
    }

    init {
        // Front camera, continuous focus, touch focus reset after 3000 ms, and a small preview
        // size with a 16:9 ratio.
        cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)

        microphoneSetting.setBluetoothSCOEnabled(true)

        headsetTipsClose.setOnClickListener { headsetTipsContainer.visibility = View.GONE }

        // The first access to presenter, which creates LiveCameraPushPresenter. Both settings are
        // configured before this call, so they are ready whenever the presenter calls
        // startStreamingSource.
        presenter.prepareStreaming()
    }

    /**
     * Called by the presenter once a stream source and quality are known. It shows the streaming
     * views, fills streamingProfile, creates and prepares the manager, registers this object for
     * the SDK callbacks, applies beauty filtering, wires the buttons, and finally resumes the
     * manager.
     */
    override fun startStreamingSource(streamingSource: LiveStreamingSource, dnsManager: DnsManager?, encodingSizeLevel: Int, height: Int, width: Int) {
        stub.visibility = View.VISIBLE
        streamingContainer.visibility = View.VISIBLE
        pushStreamingContainer.visibility = View.VISIBLE
        // setVideoQuality builds the same audio and video profiles, so any change to these values
        // must be made in both places.
        val af = StreamingProfile.AudioProfile(44100, 96 * 1024)
        val vf = StreamingProfile.VideoProfile(width, height, 48)
        val evf = StreamingProfile.AVProfile(vf, af)

        // A JSON source is parsed into a Stream, and a URL source is set as the publish URL. Any
        // other type sets neither. Malformed JSON makes JSONObject throw out of this method.
        if (streamingSource.type == LiveStreamingSource.TYPE_JSON) {
            val s = StreamingProfile.Stream(JSONObject(streamingSource.source))
            streamingProfile.setStream(s)
        } else if (streamingSource.type == LiveStreamingSource.TYPE_URL) {
            streamingProfile.setPublishUrl(streamingSource.source)
        }

        // The whole profile must be filled before prepare below, which receives it.
        streamingProfile.setVideoQuality(22)
                .setAudioQuality(11)
                .setEncodingSizeLevel(encodingSizeLevel)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(evf)
                .setDnsManager(dnsManager)
                .setStreamStatusConfig(StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)

        // Uses software codecs for both video and audio. After prepare, profile changes reach the
        // manager only through setStreamingProfile, as setVideoQuality does.
        streamingManager = MediaStreamingManager(liveActivity, cameraPreviewAfl, cameraPreview, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC)
        streamingManager!!.prepare(cameraSetting, microphoneSetting, null, streamingProfile)
        // From here on, this object receives the state, session and status callbacks defined
        // below.
        streamingManager!!.setStreamingStateListener(this)
        streamingManager!!.setStreamingSessionListener(this)
        streamingManager!!.setNativeLoggingEnabled(true)
        streamingManager!!.setStreamStatusCallback(this)

        // Set up beauty mode
        streamingManager!!.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
        // The beauty setting is read from cameraSetting, changed in place, and pushed to the
        // manager with updateFaceBeautySetting.
        var faceBeautySetting = cameraSetting.faceBeautySetting
        faceBeautySetting.beautyLevel = 0.5f
        faceBeautySetting.whiten = 0.5f
        faceBeautySetting.redden = 0.5f
        streamingManager!!.updateFaceBeautySetting(faceBeautySetting)

        cameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL)

        // Preview gestures reach onSingleTap and onScale below.
        cameraPreview.setListener(this)
        muteIvInMaximizeScreen.setOnClickListener { toggleMute() }
        muteIvInMinimizeScreen.setOnClickListener { toggleMute() }
        startStreamingBtn.setOnClickListener { presenter.startCountdown() }

        torchBtn.setOnClickListener {
            // Runs on the io thread. The synchronized block ties the flag flip to the matching
            // light call, so two overlapping taps each see the other's result. The returned state
            // picks the icon on the main thread.
            Observable.create<Boolean> { subscriber ->
                val newState = synchronized(this) {
                    if (!torchOn) {
                        torchOn = true
                        streamingManager?.turnLightOn()

                    } else {
                        torchOn = false
                        streamingManager?.turnLightOff()
                    }
                    torchOn
                }
                subscriber.onNext(newState)
                subscriber.onCompleted()
            }
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .subscribe { torchOn -> torchBtn.setImageResource(if (torchOn) R.drawable.ic_torch_on_31dp else R.drawable.ic_torch_off_31dp) }
        }

        switchCameraBtn.setOnClickListener {
            // switchCamera is called on the io thread, not on the UI thread.
            Observable.create<Boolean> { subscriber ->
                streamingManager?.switchCamera()
                subscriber.onNext(true)
                subscriber.onCompleted()
            }
                    .delay(100L, TimeUnit.MILLISECONDS)
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .subscribe { }
        }

        maximizeBtn.setOnClickListener { presenter.maximize() }
        minimizeBtn.setOnClickListener { presenter.minimize() }
        finishBtnInMaximizeScreen.setOnClickListener { confirmFinish() }
        finishBtnInMinimizeScreen.setOnClickListener { confirmFinish() }
        finishBtnWhileDisconnect.setOnClickListener { confirmFinish() }
        reconnectBtn.setOnClickListener { presenter.reconnect() }
        // Resume is called only after prepare and after every listener and button is wired.
        streamingManager!!.resume()
        // Taps on the toolbar or on the maximized bottom bar ask the presenter to restart the
        // auto-hide timer.
        toolbar.setOnClickListener { presenter.restartAutoHide() }
        bottomBarInMaximizeScreen.setOnClickListener { presenter.restartAutoHide() }
        // A title passed to the constructor is shown only after the views are wired.
        title?.let { showTitle(it) }
    }

    /**
     * Rebuilds the AV profile with the new size values, updates the shared streamingProfile and
     * pushes it to the manager. The !! throws if this runs before startStreamingSource has created
     * the manager.
     */
    override fun setVideoQuality(encodingSizeLevel: Int, height: Int, width: Int) {

        val af = StreamingProfile.AudioProfile(44100, 96 * 1024)
        val vf = StreamingProfile.VideoProfile(width, height, 48)
        val evf = StreamingProfile.AVProfile(vf, af)

        streamingProfile.setAVProfile(evf)
        streamingProfile.setEncodingSizeLevel(encodingSizeLevel)
        streamingManager!!.setStreamingProfile(streamingProfile)
    }

    override fun onZoomEnabled() {
        zoomEnabled = true
        // Falls back to 0 when there is no manager. With a maxZoom of 0, onScale clamps every zoom
        // to 0.
        maxZoom = streamingManager?.maxZoom ?: 0
    }

    override fun notifyStreamStatusChanged(streamStatus: StreamingProfile.StreamStatus?) {
        // totalAVBitrate / 1024 uses integer division when the field is an integer. For example,
        // 524288 is logged as 512 kbps.
        streamStatus?.let { Timber.i("bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps\naudio:" + streamStatus.audioFps + " fps\nvideo:" + streamStatus.videoFps + " fps") }
    }

    override fun onPreviewFrame(data: ByteArray?, width: Int, height: Int): Boolean {
        return true
    }

    /**
     * Toggles the controls only in maximized mode. In minimized mode a tap does nothing here.
     */
    override fun onSingleTap(e: MotionEvent?): Boolean {
        if (controlsVisible) {
            presenter.toggleControls()
        }
        return false
    }

    /**
     * Maps the gesture onto the camera's range, clamped to [0, maxZoom]. With maxZoom 30, a factor
     * of 1.5 gives 45 and is clamped to 30, while 0.4 gives 12. While a zoom message is queued,
     * the new value is stored anyway and applied by that message, and the method returns false.
     */
    override fun onScale(scaleFactor: Float): Boolean {
        if (zoomEnabled) {
            if (streamingManager?.isZoomSupported ?: false) {
                zoomValue = (maxZoom * scaleFactor).toInt()
                zoomValue = Math.min(zoomValue, maxZoom)
                zoomValue = Math.max(0, zoomValue)
                if (!zoomHandler.hasMessages(ZOOM_MESSAGE)) {
                    // Waits 33 ms, so the manager is updated at most once per window, however
                    // often the gesture fires.
                    zoomHandler.sendMessageDelayed(zoomHandler.obtainMessage(ZOOM_MESSAGE), 33)
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null state is dropped. Other states are posted to the UI thread before reaching the
     * presenter, so the presenter can update views.
     */
    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        state?.let {
            liveActivity.runOnUiThread {
                presenter.onStateChanged(state, extra)
            }
        }
    }

    /**
     * When audio recording fails, the manager switches to the software video codec and starts
     * streaming again.
     */
    override fun onRecordAudioFailedHandled(code: Int): Boolean {
        streamingManager?.updateEncodingType(AVCodecType.SW_VIDEO_CODEC)
        streamingManager?.startStreaming()
        return true
    }

    override fun onRestartStreamingHandled(code: Int): Boolean {
        // Reports the result of startStreaming, or false when there is no manager.
        return streamingManager?.startStreaming() ?: false
    }

    override fun onPreviewSizeSelected(list: List<Camera.Size>?): Camera.Size? {
        // Picks the last size offered. Returns null for a null list, and an empty list makes
        // last() throw.
        return list?.last()
    }

    /**
     * Clears pending zoom messages and disables the button until the result arrives.
     * startStreaming runs on the io thread, and the button is re-enabled on both success and
     * error. A false result, including a null manager, reports through onStartStreamingFailed(null).
     */
    override fun onStartStreamingRequested() {
        zoomHandler.removeCallbacksAndMessages(null)
        startStreamingBtn.isEnabled = false
        Observable.create<Boolean> { subscriber ->
            try {
                subscriber.onNext(streamingManager?.startStreaming() ?: false)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe({ isStreaming ->
                    startStreamingBtn.isEnabled = true
                    if (!isStreaming) {
                        presenter.onStartStreamingFailed(null)
                    }
                }, { error ->
                    startStreamingBtn.isEnabled = true
                    Timber.e(error, "error startStreaming")
                })
    }

    /**
     * Unlike the start path, stopStreaming runs on the calling thread. Any result other than true,
     * including a null manager, reports through onStopStreamingFailed(null).
     */
    override fun stop() {
        zoomHandler.removeCallbacksAndMessages(null)

        startStreamingBtn.isEnabled = false

        if (streamingManager?.stopStreaming() != true) {
            presenter.onStopStreamingFailed(null)
        }
        startStreamingBtn.isEnabled = true
    }

    override fun setStatusRes(res: Int) {
        // Shows the status label on its first use.
        if (streamingStatusTv.visibility != View.VISIBLE) {
            streamingStatusTv.visibility = View.VISIBLE
        }
        streamingStatusTv.text = getStringRes(res)
    }

    override fun showTorchButton() {
        torchBtn.visibility = View.VISIBLE
    }

    override fun hideTorchButton() {
        torchBtn.visibility = View.GONE
    }

    override fun onStart() {
        // Events are registered on start. The matching release happens in onStop through
        // presenter.release().
        presenter.registerEvents()
    }

    override fun onResume() {
        // Drops any zoom queued before the pause, so it is not applied after resuming.
        zoomHandler.removeCallbacksAndMessages(null)
        presenter.onResume()
    }

    override fun onPause() {
        presenter.hideLoading()
    }

    override fun onRestart() {
        presenter.onRestart()
    }

    override fun onStop() {
        presenter.release()
    }

    override fun resumeStream() {
        // The manager can throw here when the camera cannot be opened. The error is logged and not
        // rethrown.
        try {
            streamingManager?.resume()
        } catch (e: Exception) {
            Timber.e(e, "Device open error!")
        }
    }

    override fun pause() {
        streamingManager?.pause()
    }

    override fun release() {
        streamingManager?.destroy()
    }

    /**
     * Cancels the pending auto-hide, shows the controls, stretches the container to fill its
     * parent and centers it, dims the toolbar and switches to the maximized bar. The timer
     * restarts only when restartTimer is true.
     */
    override fun maximize(restartTimer: Boolean) {
        countdownSubscription?.apply { if (!isUnsubscribed) unsubscribe() }
        showStreamingControls()
        (streamingContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Removes the BELOW rule that minimize adds, so the container can fill the parent
            // again.
            clearBelowRule()
            addRule(RelativeLayout.CENTER_IN_PARENT)
            streamingContainer.layoutParams = this
        }

        cameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL)
        setMaskOverlay(true)
        maximizeScreenContainer.visibility = View.VISIBLE
        minimizeScreenContainer.visibility = View.GONE

        controlsVisible = true
        if (restartTimer) {
            startTimer()
        }
    }

    /**
     * Cancels the auto-hide, hides the streaming controls except the app bar, and moves the
     * preview into a small box at the right, below the app bar. controlsVisible false stops taps
     * and the timer from acting.
     */
    override fun minimize() {
        countdownSubscription?.apply { if (!isUnsubscribed) unsubscribe() }
        showAppbar()
        hideBottomBar()
        hideSwitchCamera()
        hideTorchButton()
        showMinimizedTitle()
        (streamingContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            width = liveActivity.resources.getDimensionPixelSize(R.dimen.live_camera_push_streaming_preview_minimize_width)
            // Keeps the screen's aspect ratio, using integer math. For example, a width of 320 on
            // a 1080x1920 screen gives 320*1920/1080 = 568.
            height = width * ScreenUtils.screenHeight(liveActivity) / ScreenUtils.screenWidth(liveActivity)
            addRule(RelativeLayout.BELOW, R.id.appbar_wrapper)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            streamingContainer.layoutParams = this
        }

        // REAL mode replaces the FULL mode used while maximized.
        cameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.REAL)
        setMaskOverlay(false)
        maximizeScreenContainer.visibility = View.GONE
        minimizeScreenContainer.visibility = View.VISIBLE

        controlsVisible = false
    }

    /**
     * Acts only in maximized mode, using the app bar's visibility as the current state. Visible
     * controls are hidden, and hidden ones are shown, with the timer restarted only when
     * restartTimer is true.
     */
    override fun toggleControls(restartTimer: Boolean) {
        countdownSubscription?.apply { if (!isUnsubscribed) unsubscribe() }
        if (controlsVisible) {
            if (appbarWrapperLayout.visibility == View.VISIBLE) {
                hideStreamingControls()
            } else {
                showStreamingControls()
                if (restartTimer) {
                    startTimer()
                }
            }
        }
    }

    /**
     * true gives the toolbar a dark overlay color for the full-screen preview, false gives it the
     * primary color.
     */
    override fun setMaskOverlay(dim: Boolean) {
        if (dim) {
            toolbar.setBackgroundCompat(ColorDrawable(toolbar.getColor2(R.color.black_overlay2)))
        } else {
            toolbar.setBackgroundCompat(ColorDrawable(toolbar.getColor2(R.color.primary_color)))
        }
    }

    override fun setCountDown(remainTime: Int) {
        if (countDownTv.visibility != View.VISIBLE) {
            countDownTv.visibility = View.VISIBLE
        }
        countDownTv.text = remainTime.toString()
    }

    override fun hideCountDown() {
        countDownTv.visibility = View.GONE
    }

    override fun showStartButton() {
        startStreamingBtn.visibility = View.VISIBLE
        startStreamingTv.visibility = View.VISIBLE
    }

    override fun hideStartButton() {
        startStreamingBtn.visibility = View.GONE
        startStreamingTv.visibility = View.GONE
    }

    override fun hideBottomBar() {
        bottomBarInMaximizeScreen.visibility = View.GONE
    }

    /**
     * Does nothing while the disconnect bar is showing, so the two bottom bars are never shown
     * together.
     */
    fun showBottomBar() {
        if (bottomBarDisconnect.visibility != View.VISIBLE) {
            bottomBarInMaximizeScreen.visibility = View.VISIBLE
        }
    }

    override fun showFinishButtons() {
        finishBtnInMaximizeScreen.visibility = View.VISIBLE
        finishBtnInMinimizeScreen.visibility = View.VISIBLE
    }

    override fun relaunchLive() {
        // Opens a new LiveActivity for the same liveId, then finishes this one.
        liveActivity.startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
        liveActivity.finish()
    }

    override fun showDisconnectBar() {
        bottomBarDisconnect.visibility = View.VISIBLE
    }

    override fun hideDisconnectBar() {
        bottomBarDisconnect.visibility = View.GONE
    }

    override fun play() {
        headsetTipsContainer.visibility = View.VISIBLE
    }

    override fun playUrl(time: String) {
        streamedTimeTv.text = time
    }

    override fun showPrepare() {
        prepareContainer.visibility = View.VISIBLE
    }

    override fun hidePrepare() {
        prepareContainer.visibility = View.GONE
    }

    override fun switchToStreamingMode() {
        liveActivity.switchToStreamingMode()
    }

    override fun showItem(description: String) {
        liveActivity.showTitle(description)
    }

    /**
     * Sets both labels even when the title is null or blank, and then hides them. In minimized
     * mode a real title is shown at once. In maximized mode, showMaximizedTitle shows it when the
     * controls next appear.
     */
    override fun showTitle(title: String?) {
        hasTitle = !title.isNullOrBlank()
        onlineNumberTvInMaximizeScreen.text = title
        onlineNumberTvInMinimizeScreen.text = title
        if (!hasTitle) {
            hideMaximizedTitle()
            hideMinimizedTitle()
        } else if (!controlsVisible) {
            showMinimizedTitle()
        }
    }

    /**
     * Each start stamps the current time and emits it after 3000 ms. It hides the controls only if
     * the view is still maximized and the stamp is still the latest one. For example, starts at
     * 1000 and 2500 leave only the second one effective, so the controls hide near 5500. The
     * subscription ends when the activity is destroyed, and errors are ignored.
     */
    override fun startTimer() {
        countdownSubscription?.apply { if (!isUnsubscribed) unsubscribe() }
        if (controlsVisible) {
            startTimeMillis = DateUtils.currentMillis()
            countdownSubscription = Observable.just(startTimeMillis)
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(liveActivity as com.trello.rxlifecycle.ActivityLifecycleProvider)
                    .subscribe({ startTime ->
                        if (controlsVisible && startTime == startTimeMillis) {
                            hideStreamingControls()
                        }
                    }, { })
        }
    }

    private fun hideMaximizedTitle() {
        onlineNumberTvInMaximizeScreen.visibility = View.GONE
    }

    private fun showMaximizedTitle() {
        // Hidden while the disconnect bar is shown, or when there is no title.
        if (bottomBarDisconnect.visibility != View.VISIBLE && hasTitle) {
            onlineNumberTvInMaximizeScreen.visibility = View.VISIBLE
        }
    }

    private fun hideMinimizedTitle() {
        onlineNumberTvInMinimizeScreen.visibility = View.GONE
    }

    private fun showMinimizedTitle() {
        if (hasTitle) {
            onlineNumberTvInMinimizeScreen.visibility = View.VISIBLE
        }
    }

    private fun hideSwitchCamera() {
        switchCameraBtn.visibility = View.GONE
    }

    private fun showSwitchCamera() {
        switchCameraBtn.visibility = View.VISIBLE
    }

    override fun onReady() {
    }

    override fun onStreamingFinished() {
        // Once set, back presses and intents pass straight through without asking to confirm
        // leaving.
        streamingFinished = true
    }

    /**
     * Confirming closes the streaming before running leavingOperation. Cancelling resets
     * streamingFinished to false.
     */
    override fun showLeaveConfirm(message: String, leavingOperation: () -> Unit) {
        liveActivity.showConfirmCancelDialog(message,
                getStringRes(R.string.text_confirm),
                getStringRes(R.string.text_cancel),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    presenter.closeStreaming()
                    leavingOperation()
                },
                DialogInterface.OnClickListener { dialogInterface, i ->
                    streamingFinished = false
                })
    }

    override fun showStartFailed() {
        liveActivity.showConfirmDialog(getStringRes(R.string.text_start_streaming_failed),
                getStringRes(R.string.text_retry),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // Retry dismisses the dialog and asks the presenter to load the camera config
                    // again.
                    presenter.loadCameraConfig()
                })
    }

    /**
     * While streamingFinished is false and presenter.hasStreamingSource() is true, back is consumed
     * here and re-run through runAfterPermission. Otherwise the activity handles it.
     */
    override fun canHandleBack(): Boolean {
        if (!streamingFinished && presenter.hasStreamingSource()) {
            presenter.confirmLeaving { liveActivity.onBackPressed() }
            return true
        }
        return false
    }

    override fun handleIntent(intent: Intent): Boolean {
        // Same guard as canHandleBack. The intent is started only after the user confirms leaving.
        if (!streamingFinished && presenter.hasStreamingSource()) {
            presenter.confirmLeaving { liveActivity.startActivity(intent) }
            return true
        }
        return false
    }

    override fun handleIntentWithCode(intent: Intent, requestCode: Int): Boolean {
        if (!streamingFinished && presenter.hasStreamingSource()) {
            // Same guard. The intent and request code are passed on only after confirmation.
            presenter.confirmLeaving { liveActivity.startActivityForResult(intent, requestCode) }
            return true
        }
        return false
    }

    /**
     * Only the confirm button acts here, by closing the streaming through the presenter. Cancel
     * only closes the dialog.
     */
    private fun confirmFinish() {
        liveActivity.showTwoButtonDialog(getStringRes(R.string.text_confirm_finishing_streaming),
                getStringRes(R.string.text_confirm),
                getStringRes(R.string.text_cancel),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    presenter.closeStreaming()
                })
    }

    /**
     * The torch button is added only when the presenter reports torch support. The maximized title
     * also depends on hasTitle and the disconnect bar.
     */
    private fun showStreamingControls() {
        showAppbar()
        showBottomBar()
        showSwitchCamera()
        if (presenter.isTorchSupported()) {
            showTorchButton()
        }
        showMaximizedTitle()
    }

    /**
     * Hides every control, including the torch, whether or not the torch is supported.
     */
    private fun hideStreamingControls() {
        hideAppbar()
        hideBottomBar()
        hideSwitchCamera()
        hideTorchButton()
        hideMaximizedTitle()
    }

    /**
     * The dialog is built with the presenter the first time it is shown.
     */
    fun showSettingDialog() {
        streamingSettingDialog.show()
    }

    companion object {
        /**
         * The what code for zoom messages. zoomHandler logs any other code as invalid.
         */
        private val ZOOM_MESSAGE = 2
    }
}
