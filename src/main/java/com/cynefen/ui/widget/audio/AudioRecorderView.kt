/*
 * A RelativeLayout that records a microphone clip to an .m4a file in a cache directory and reports
 * the outcome to a Listener. The host drives it through startRecording, endRecording and
 * cancelRecording. After the permission check, one Rx chain plays a start tone, prepares the
 * recorder, plays a ready tone, starts recording, then polls amplitude to emit elapsed whole
 * seconds that drive the level bars and a countdown near 60 seconds. finishRecord and cancelRecord
 * both unsubscribe that chain, return the state to IDLE and stop the recorder, while stopPreparing
 * aborts a clip that is prepared but not yet started. Construction throws unless the context is,
 * or wraps, an ActivityLifecycleProvider.
 */
package com.cynefen.ui.widget.audio

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.INVISIBLE
import butterknife.VISIBLE
import butterknife.applyAction
import butterknife.bindView
import butterknife.bindViews
import com.github.piasy.rxandroidaudio.PlayConfig
import com.github.piasy.rxandroidaudio.RxAmplitude
import com.github.piasy.rxandroidaudio.RxAudioPlayer
import com.cynefen.R
import com.cynefen.rx.ErrorMessages
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.setBackgroundCompat
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.tbruyelle.rxpermissions.RxPermissions
import timber.log.Timber
import java.io.File
import org.jetbrains.anko.toast
import rx.Observable
import rx.Subscription

/**
 * 录音控件
 */
class AudioRecorderView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Callbacks arrive on the main thread. onRecordingStarted fires when one whole second has
     * elapsed, and onRecordFinished fires only for clips that reached that second.
     */
    interface Listener {
        /**
         * 开始录制
         */
        fun onRecordingStarted()

        /**
         * 录制完成
         *
         * @param file        录音文件
         * @param duration    录音时长
         */
        fun onRecordFinished(file: File, duration: Long)

        /**
         * 录制取消
         */
        fun onRecordCancelled()

        /**
         * 用户未授予录制语音权限
         */
        fun onPermissionDenied()
    }

    /**
     * IDLE covers both no recording and the tone/prepare phase. RECORDING is set once the ready
     * tone has played, and COUNTING_DOWN from 55 elapsed seconds. finishRecord and cancelRecord
     * only clean up when the state is not IDLE.
     */
    private enum class RecordState {
        IDLE, RECORDING, COUNTING_DOWN
    }

    var listener: Listener? = null

    private val ivRecorder: ImageView by bindView(R.id.iv_audio_recorder)
    private val tvRecordingAlert: TextView by bindView(R.id.tv_audio_alert)
    private val llIndicatorContainer: ViewGroup by bindView(R.id.ll_indicator_container)
    private val tvRecordingHint: TextView by bindView(R.id.tv_recording_hint)
    private val ivCancelRecording: ImageView by bindView(R.id.iv_cancel_recording)
    /**
     * Six level bars. updateIndicators never toggles index 0, and the list size is also passed to
     * RxAmplitude.from as its level count.
     */
    private val ivAudioIndicators: List<ImageView> by bindViews(
            R.id.iv_audio_indicator_0, R.id.iv_audio_indicator_1, R.id.iv_audio_indicator_2,
            R.id.iv_audio_indicator_3, R.id.iv_audio_indicator_4, R.id.iv_audio_indicator_5
    )
    /**
     * Resolved during construction, because property initializers run in declaration order before
     * the init block.
     */
    private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider = getLifecycleProvider()
    /**
     * Written on the io thread inside the synchronized steps of the chain, and on the main thread
     * by finish, cancel and the progress subscriber.
     */
    private var state: RecordState
    private var recordSubscription: Subscription? = null
    private val cacheDir: File
    private val audioPlayer: RxAudioPlayer
    private val audioRecorder: com.github.piasy.rxandroidaudio.AudioRecorder
    /**
     * The clip file of the current or last session, set in the prepare step and later reported or
     * deleted by finishRecord and cancelRecord.
     */
    private var audioFile: File? = null
    /**
     * Set by stopPreparing and checked under the view's lock before preparing and before switching
     * to RECORDING. A finish or cancel that arrives during a tone therefore makes the chain fail
     * instead of starting.
     */
    private var recordCancelled = false
    /**
     * Non-null only between prepareRecord and the switch to RECORDING. In that window state is
     * still IDLE, so stopPreparing must stop the recorder and delete this file itself.
     */
    private var preparedFile: File? = null

    /**
     * Becomes true at one elapsed second; a clip that never gets there is deleted as too short.
     */
    private var recordValid = false
    private val audioManager: AudioManager
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener
    private val permissions: RxPermissions


    /**
     * Both secondary constructors delegate to the primary one with a null attribute set and style
     * 0.
     */
    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}

    /**
     * Walks the baseContext chain of ContextWrappers, for example a theme wrapper around the
     * Activity, until it finds the provider.
     */
    private fun getLifecycleProvider(): com.trello.rxlifecycle.ActivityLifecycleProvider {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is com.trello.rxlifecycle.ActivityLifecycleProvider) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        throw IllegalStateException("context is not an ActivityLifecycleProvider")
    }

    /**
     * The layout is inflated into this view so the bindView lookups resolve, and the view stays
     * GONE until a recording is prepared.
     */
    init {

        cacheDir = ScreenUtils.getCacheDirectory(context)
        audioPlayer = RxAudioPlayer.getInstance()
        audioRecorder = com.github.piasy.rxandroidaudio.AudioRecorder.getInstance()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus changes from other apps are ignored; the same instance must be passed to both
        // request and abandon.
        audioFocusListener = NoOpAudioFocusListener.INSTANCE
        permissions = RxPermissions.getInstance(context)

        state = RecordState.IDLE
        RelativeLayout.inflate(context, R.layout.audio_recorder, this)
        visibility = View.GONE
    }

    // Public APIs --------------------------------------------------------------

    /**
     * 启动录音
     */
    fun startRecording() {
        Timber.d("start")
        // Both storage and microphone permissions are required. If they are already granted,
        // recording starts at once.
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            recordAfterPermissionGranted()
        } else {
            // The request result is only used to report denial, posted to the UI thread; errors
            // show a toast.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe({ granted ->
                        if (!granted) {
                            post { listener?.onPermissionDenied() }
                        }
                    }) { context.toast(ErrorMessages.toErrorMessage(it)) }
        }

    }

    /**
     * 结束录音
     */
    fun endRecording() {
        Timber.d("end")
        // A normal end is not interrupted, so a valid clip hides the view with no delay.
        finishRecord(false)
    }

    /**
     * 取消录音
     */
    fun cancelRecording() {
        Timber.d("cancel")
        cancelRecord()
    }

    /**
     * 准备取消录音
     */
    fun showReadyToCancel() {
        Timber.d("readyToCancel")
        if (state == RecordState.RECORDING) {
            // The mic and level bars are swapped for the cancel icon only while recording. The
            // hint text changes in every state.
            arrayOf<View>(llIndicatorContainer, ivRecorder).applyAction(butterknife.INVISIBLE)
            ivCancelRecording.visibility = RelativeLayout.VISIBLE
        }
        tvRecordingHint.setBackgroundResource(R.drawable.bg_cancel_recording_hint)
        tvRecordingHint.setText(R.string.text_audio_input_ready_to_cancel)
    }

    /**
     * 不再准备取消录音
     */
    fun showUnreadyToCancel() {
        Timber.d("unreadyToCancel")
        // Reverses showReadyToCancel; during the countdown the alert text is shown again, because
        // the bars stay hidden then.
        ivCancelRecording.visibility = RelativeLayout.INVISIBLE
        tvRecordingHint.setBackgroundCompat(null)
        if (state == RecordState.RECORDING) {
            arrayOf<View>(llIndicatorContainer, ivRecorder).applyAction(butterknife.VISIBLE)
        } else if (state == RecordState.COUNTING_DOWN) {
            tvRecordingAlert.visibility = RelativeLayout.VISIBLE
        }
        tvRecordingHint.setText(R.string.text_audio_input_hint)
    }

    // Internal APIs ------------------------------------------------------------------

    private fun recordAfterPermissionGranted() {
        Timber.d("recordAfterPermissionGranted")
        // Ignored unless IDLE. The flags from the previous session are reset before the chain
        // starts.
        if (state == RecordState.IDLE) {
            recordValid = false
            recordCancelled = false
            preparedFile = null
            // 录音前播放"录音开始"提示音
            recordSubscription = audioPlayer.play(PlayConfig.res(context, R.raw.audio_record_start).build()).asObservable()
                    .subscribeOnIo()
                    .map {
                        Timber.d("preparing")
                        // This lock pairs with stopPreparing. Either the cancel flag is already
                        // set and this step throws, or preparedFile is recorded so stopPreparing
                        // can stop the recorder and delete the file.
                        synchronized(this@AudioRecorderView) {
                            if (recordCancelled) throw Exception(context.getString(R.string.text_fail_to_prepare_recording))
                            // 创建文件
                            audioFile = File(cacheDir.absolutePath + File.separator
                                    + "appLive" + System.currentTimeMillis()
                                    + ".m4a")
                            // For example, a millisecond clock of 123 gives
                            // cacheDir/appLive123.m4a.
                            preparedFile = audioFile
                            // Prepares an MPEG-4 container with AAC audio from the microphone; the
                            // returned boolean is checked in the next step.
                            audioRecorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, audioFile)
                        }
                    }.doOnNext { isPrepared -> // 检查是否就绪
                        Timber.d("prepare result: %s", isPrepared)
                        // A failed prepare ends the chain with an error that the subscriber shows
                        // as a toast.
                        if (!isPrepared) {
                            throw Exception(context.getString(R.string.text_fail_to_prepare_recording))
                        }
                    }.flatMap {
                        // 播放"准备录音"提示音
                        audioPlayer.play(PlayConfig.res(context, R.raw.audio_record_ready).build()).asObservable()
                    }.doOnNext {
                        // 更新UI及状态
                        Timber.d("prepared")
                        synchronized(this@AudioRecorderView) {
                            // Checked again because a cancel can arrive while the ready tone
                            // plays. Throwing here leaves the state IDLE.
                            if (recordCancelled) throw Exception(context.getString(R.string.text_fail_to_prepare_recording))
                            // Large screens request exclusive transient focus and others plain
                            // transient focus, both on the music stream.
                            val focusGain = if (ScreenUtils.isLargeScreen()) AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE else AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, focusGain)
                            // Posted because this step runs on the io thread.
                            post {
                                arrayOf<View>(this@AudioRecorderView, ivRecorder, llIndicatorContainer).applyAction(butterknife.VISIBLE)
                                arrayOf<View>(tvRecordingAlert, ivCancelRecording).applyAction(butterknife.INVISIBLE)
                                tvRecordingHint.setBackgroundCompat(null)
                                tvRecordingHint.setText(R.string.text_audio_input_hint)
                            }
                            // Switching the state and clearing preparedFile under the same lock
                            // hands cleanup from stopPreparing to finishRecord and cancelRecord.
                            state = RecordState.RECORDING
                            preparedFile = null
                        }
                    }.map {
                        // The boolean returned by startRecord is checked next, and a false value
                        // fails the chain.
                        audioRecorder.startRecord()
                    }.doOnNext { isMonitoringEnabled ->
                        // 检查是否就绪
                        if (!isMonitoringEnabled) {
                            throw Exception(context.getString(R.string.text_fail_to_prepare_recording))
                        }
                    }.flatMap {
                        // 获取当前音量，并更新音量条
                        RxAmplitude.from(audioRecorder, 300, ivAudioIndicators.size)
                    }.doOnNext { amplitude ->
                        updateIndicators(amplitude)
                    }.map {
                        (audioRecorder.progress() / 1000).toInt()
                    }
                    .distinctUntilChanged()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifecycleProvider)
                    .subscribe({ progress ->
                        Timber.d("progress: %d", progress)
                        // 回调监听器
                        if (progress == 1) {
                            // progress is the recorder's progress divided by 1000 and
                            // deduplicated, so it rises one whole second at a time and 1 arrives
                            // once.
                            recordValid = true
                            listener?.onRecordingStarted()
                        }
                        // From 55 seconds a countdown shows: 57 displays 3, and 60 displays the
                        // too-long message and finishes the clip as interrupted.
                        if (progress >= 60 - 5) {
                            state = RecordState.COUNTING_DOWN
                            val secondsUntilFinish = 60 - progress
                            onExpireCountdown(secondsUntilFinish)
                            // 超过最大录制时长，自动结束录制
                            if (progress >= 60) {
                                // This unsubscribes the very chain that is delivering this value.
                                finishRecord(true)
                            }
                        }
                    }) { e -> context.toast(ErrorMessages.toErrorMessage(e)) }
        }
    }

    /**
     * interrupted decides whether hiding is delayed. stopPreparing runs first to abort a clip that
     * is prepared but not yet started. The end tone, stop and reporting happen only if recording
     * had started.
     */
    private fun finishRecord(interrupted: Boolean) {
        Timber.d("finishRecord - interrupted: %s", interrupted)
        // Forced to true for a too-short clip so its message stays visible.
        var result = interrupted
        stopPreparing()
        if (recordSubscription != null && !recordSubscription!!.isUnsubscribed()) {
            recordSubscription!!.unsubscribe()
            recordSubscription = null
        }
        if (state != RecordState.IDLE) {
            state = RecordState.IDLE
            audioManager.abandonAudioFocus(audioFocusListener)
            // stopRecord runs on the io thread after the end tone and yields the duration handed
            // to the listener.
            audioPlayer.play(PlayConfig.res(context, R.raw.audio_record_end).build()).asObservable()
                    .subscribeOnIo()
                    .map { audioRecorder.stopRecord() }
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifecycleProvider)
                    .subscribe({ duration ->
                        if (recordValid) {
                            // recordValid implies the prepare step ran, so audioFile is set.
                            listener?.onRecordFinished(audioFile!!, duration)
                        } else {
                            audioFile?.delete()
                            arrayOf<View>(ivRecorder, llIndicatorContainer).applyAction(butterknife.INVISIBLE)
                            tvRecordingAlert.visibility = RelativeLayout.VISIBLE
                            tvRecordingAlert.text = "!"
                            tvRecordingHint.setText(R.string.text_record_shorter_than_min)
                            result = true
                        }
                        // A valid manual end hides the view after 0 ms. A too-short clip or one
                        // auto-ended at 60 seconds hides it after 1000 ms.
                        postDelayed({ visibility = View.GONE }, (if (result) 1000 else 0).toLong())
                    }) { e -> context.toast(ErrorMessages.toErrorMessage(e)) }
        }
    }

    /**
     * Like finishRecord, but with no tone and no length check. The listener hears about the cancel
     * whether or not the clip reached one second.
     */
    private fun cancelRecord() {
        Timber.d("cancelRecord")
        stopPreparing()
        if (recordSubscription != null && !recordSubscription!!.isUnsubscribed()) {
            recordSubscription!!.unsubscribe()
            recordSubscription = null
        }
        if (state != RecordState.IDLE) {
            state = RecordState.IDLE
            audioManager.abandonAudioFocus(audioFocusListener)
            // The argument runs on the calling thread before Observable.just is called. Only the file
            // deletion runs on the io thread.
            Observable.just(audioRecorder.stopRecord())
                    .subscribeOnIo()
                    .doOnNext { audioFile?.delete() }
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifecycleProvider)
                    .subscribe {
                        // Runs on the main thread after the file is deleted.
                        listener?.onRecordCancelled()
                        visibility = View.GONE
                    }
        }
    }

    /**
     * Always sets the cancel flag and takes preparedFile atomically, so only one caller stops and
     * deletes a prepared clip. The flag stays set until the next session resets it.
     */
    private fun stopPreparing() {
        val file = synchronized(this) {
            recordCancelled = true
            preparedFile.also { preparedFile = null }
        }
        if (file != null) {
            audioRecorder.stopRecord()
            file.delete()
        }
    }

    /**
     * Called from the io thread, so visibility changes are posted. Bars are skipped while the
     * container is hidden, as during ready-to-cancel or the countdown.
     */
    private fun updateIndicators(amplitude: Int) {
        if (llIndicatorContainer.visibility == RelativeLayout.VISIBLE) {
            post {
                ivAudioIndicators.indices.run {
                    filter { it != 0 }.forEach {
                        // Bar i is shown when i is below the level: amplitude 3 shows bars 1 and 2
                        // and hides bars 3 to 5.
                        if (it < amplitude) {
                            ivAudioIndicators[it].visibility = RelativeLayout.VISIBLE
                        } else {
                            ivAudioIndicators[it].visibility = RelativeLayout.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero shows the too-long message. Any other value hides the mic, bars and cancel icon and
     * shows the remaining seconds, for example "5".
     */
    private fun onExpireCountdown(secondsUntilFinish: Int) {
        Timber.d("onExpireCountdown: %d", secondsUntilFinish)
        if (secondsUntilFinish == 0) {
            ivCancelRecording.visibility = RelativeLayout.INVISIBLE
            tvRecordingAlert.visibility = RelativeLayout.VISIBLE
            tvRecordingAlert.text = "!"
            tvRecordingHint.setBackgroundCompat(null)
            tvRecordingHint.setText(R.string.text_record_longer_than_max)
        } else {
            arrayOf<View>(ivRecorder, llIndicatorContainer, ivCancelRecording).applyAction(butterknife.INVISIBLE)
            tvRecordingAlert.visibility = RelativeLayout.VISIBLE
            tvRecordingAlert.text = "" + secondsUntilFinish
        }
    }

    /**
     * A single shared instance, so the listener passed to abandonAudioFocus is the one that
     * requested focus.
     */
    private class NoOpAudioFocusListener private constructor() : AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusChange: Int) {
        }

        companion object {
            val INSTANCE = NoOpAudioFocusListener()
        }

    }

}
