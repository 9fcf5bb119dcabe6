/*
 * Drives a live-streaming screen where the host pushes a stream while paging through slides,
 * acting as the view half of a presenter pair. The presenter makes the decisions and calls back
 * into the methods here to change widgets, start or stop the push, and ask the user for
 * confirmation. Construction reveals the layout, wires a few clicks and asks the presenter to
 * prepare, which may in turn call initStreaming and setPagerAdapter. State callbacks from the
 * streaming manager reach the presenter on the UI thread. Two values kept here, liveFinished and
 * the countdown stamp, decide whether navigation is intercepted and whether a delayed auto-hide
 * still applies.
 */
package com.cynefen.ui.activity.live

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewPager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cynefen.R
import com.cynefen.adapter.live.SlidePagerAdapter
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.live.presenter.LivePPTPushStreamingPresenterImpl
import com.cynefen.mv_.live.view2.LivePPTPushStreamingView
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.ui.activity.ActivityDelegate
import com.cynefen.ui.widget.Toolbar
import com.cynefen.utils.DateUtils
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.setBackgroundCompat
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.qiniu.android.dns.DnsManager
import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import timber.log.Timber
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * The constructor hands pptUrls, streamingSource and startTime straight to the presenter.
 * description is applied only once initStreaming runs.
 */
class LivePptStreamingView(private val liveActivity: LiveActivity,
                           private val liveId: String,
                           private val extraInfo: String?,
                           private val pptUrls: List<String>?,
                           private val streamingSource: LiveStreamingSource?,
                           private val startTime: Long?,
                           private val description: String? = null) : ActivityDelegate(liveActivity), LivePPTPushStreamingView, StreamingStateChangedListener {

    private var streamingManager: MediaStreamingManager? = null
    /**
     * Mirrors the value last passed to streamingManager.mute. It starts unmuted and is not reset
     * when initStreaming builds a new manager.
     */
    private var muted = false
    /**
     * Set only by onLiveStopped and cleared only when the user cancels the leave dialog. While it
     * is true, back presses and outgoing intents are not intercepted.
     */
    private var liveFinished = false
    /**
     * Holds the pending three-second auto-hide. Both startCountDown and onVisibilityToggled cancel
     * it before doing anything else.
     */
    private var countDownSubscription: Subscription? = null
    /**
     * True only for a non-null, non-blank description. It gates whether the text view reappears
     * with the controls.
     */
    private var hasDescription: Boolean = false
    private val alignmentFlag: View by bindView(R.id.alignment_flag)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val stub: View by bindView(R.id.stub_ppt_streaming)
    private val streamingContainer: RelativeLayout by bindView(R.id.fl_live_ppt_streaming_container)
    private val viewPager: ViewPager by bindView(R.id.viewpager_ppt)
    private val streamingStatusTv: TextView by bindView(R.id.tv_streaming_status)
    private val predownloadContainer: RelativeLayout by bindView(R.id.rl_predownload_container)
    private val loadingTv: TextView by bindView(R.id.tv_loading)
    private val currentProgressTv: TextView by bindView(R.id.tv_current_progress)
    private val maxProgressTv: TextView by bindView(R.id.tv_max_progress)
    private val retryDownloadBtn: Button by bindView(R.id.btn_retry_download)
    private val downloadProgressBar: ProgressBar by bindView(R.id.pb_download)
    private val prepareContainer: RelativeLayout by bindView(R.id.rl_prepare_container)
    private val startStreamingBtn: Button by bindView(R.id.btn_start_streaming)
    private val startStreamingTv: TextView by bindView(R.id.tv_start_streaming)
    private val countDownTv: TextView by bindView(R.id.tv_count_down)
    private val tutorialContainer: View by bindView(R.id.fl_tutorial_container)
    private val bottomBar: RelativeLayout by bindView(R.id.rl_bottom_bar)
    private val finishBtnInBottomBar: Button by bindView(R.id.btn_finish_bottom_bar)
    private val muteIv: ImageView by bindView(R.id.iv_mute)
    private val streamedTimeTv: TextView by bindView(R.id.tv_streamed_time)
    private val onlineNumberTv: TextView by bindView(R.id.tv_online_number)
    private val bottomBarDisconnect: RelativeLayout by bindView(R.id.rl_bottom_bar_disconnected)
    private val finishBtnWhileDisconnect: Button by bindView(R.id.btn_finish_disconnected)
    private val reconnectBtn: Button by bindView(R.id.btn_reconnect)
    private val headsetTipsContainer: FrameLayout by bindView(R.id.fl_headset_tips_port)
    private val headsetTipsClose: ImageView by bindView(R.id.iv_close_headset_tips_port)
    /**
     * Stamp of the latest startCountDown call, and -1 before the first one. Each delayed emission
     * carries the stamp it started with, so only the newest countdown can hide the controls.
     */
    private var countDownStartTime = -1L

    /**
     * Created on first access, which during construction is prepareStreaming at the end of init.
     * The click lambdas registered before that touch it only when tapped.
     */
    val presenter: LivePPTPushStreamingPresenterImpl by lazy {
        LivePPTPushStreamingPresenterImpl(this, liveActivity, liveActivity,
                liveId, extraInfo, pptUrls, streamingSource, startTime)
    }

    /**
     * Property initializers and init blocks run in source order, so the profile is created before
     * the init block calls presenter.prepareStreaming(), which may reach initStreaming() and
     * configure it.
     */
    private val streamingProfile = StreamingProfile()

    init {
        stub.visibility = View.VISIBLE
        streamingContainer.visibility = View.VISIBLE
        // keep the streaming container at a 4:3 ratio
        val containerHeight = ScreenUtils.getScreenWidth(liveActivity) * 3 / 4
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels of height.
        val containerParams = streamingContainer.layoutParams
        containerParams.height = containerHeight
        streamingContainer.layoutParams = containerParams
        alignmentFlag.layoutParams = (alignmentFlag.layoutParams as RelativeLayout.LayoutParams)
                .apply { addRule(RelativeLayout.BELOW, streamingContainer.id) }
        retryDownloadBtn.onClick { presenter.retryDownload() }
        tutorialContainer.onClick { hideTutorial() }
        headsetTipsClose.onClick { headsetTipsContainer.visibility = View.GONE }
        // Runs last because it may call back into initStreaming, which needs the views and profile
        // set up above.
        presenter.prepareStreaming()
    }

    /**
     * A JSON source is parsed into a stream object, and a URL source becomes the publish URL. Any
     * other type sets neither, and the manager is still prepared with whatever the profile holds.
     */
    override fun initStreaming(streamingSource: LiveStreamingSource, dnsManager: DnsManager?) {
        val type = streamingSource.type
        if (type == LiveStreamingSource.TYPE_JSON) {
            val streamJson = JSONObject(streamingSource.source)
            val stream = StreamingProfile.Stream(streamJson)
            streamingProfile.setStream(stream)
        } else if (type == LiveStreamingSource.TYPE_URL) {
            streamingProfile.setPublishUrl(streamingSource.source)
        }
        // Audio quality and the DNS manager are set for every source type. A null dnsManager is
        // passed through unchanged.
        streamingProfile.setAudioQuality(11).setDnsManager(dnsManager)
        // A new manager is built on every call, with software audio encoding. It is prepared with
        // the configured profile before the state listener is attached and before resume runs at
        // the end of this method.
        streamingManager = MediaStreamingManager(liveActivity, AVCodecType.SW_AUDIO_CODEC)
        streamingManager!!.prepare(streamingProfile)
        streamingManager!!.setStreamingStateListener(this)
        // Listeners set with onClick replace earlier ones, so calling initStreaming again does not
        // stack handlers on these views.
        muteIv.onClick {
            // The mute flag and icon live only in this view and flip together on every tap. This
            // flag is separate from presenter.hasStreamingSource().
            muted = !muted
            streamingManager?.mute(muted)
            if (muted) {
                ImageLoader.loadResource(R.drawable.ic_mute_white_16dp).into(muteIv)
            } else {
                ImageLoader.loadResource(R.drawable.ic_mic_white_16dp).into(muteIv)
            }
        }
        startStreamingBtn.onClick {
            presenter.startCountdown()
        }
        finishBtnInBottomBar.onClick {
            showFinishDialog()
        }
        finishBtnWhileDisconnect.onClick {
            showFinishDialog()
        }
        reconnectBtn.onClick {
            presenter.reconnect()
        }
        // The manager is first resumed here. Later pause and resume cycles go through
        // pauseStreaming and resumeStreaming.
        streamingManager!!.resume()
        toolbar.onClick { presenter.restartAutoHide() }
        bottomBar.onClick { presenter.restartAutoHide() }
        // The constructor's description is applied only here, so it never appears if initStreaming
        // is not reached.
        if (description != null) {
            setDescriptionText(description)
        }
    }

    override fun setPagerAdapter(pagerAdapter: SlidePagerAdapter) {
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Every page selection, whether it comes from a swipe or from code, notifies the
                // presenter.
                presenter.changePage()
            }
        })
        // Only confirmed single taps toggle the controls, so the first tap of a double tap does
        // not.
        val detector = GestureDetector(liveActivity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                presenter.toggleControls()
                return super.onSingleTapConfirmed(e)
            }
        })
        // The listener returns whatever the detector returns, so events the detector does not
        // consume fall through to the ViewPager's own swipe handling.
        viewPager.setOnTouchListener { v, event -> detector.onTouchEvent(event) }
    }

    override fun onStateChanged(state: StreamingState?, extra: Any?) {
        // Null states are dropped. Non-null ones are posted to the UI thread, with extra
        // unchanged, before the presenter sees them.
        state?.let { liveActivity.runOnUiThread { presenter.onStateChanged(it, extra) } }
    }

    /**
     * The button stays disabled while the start call runs on an IO thread, so a second tap cannot
     * start a parallel attempt. A false result, including when no manager exists yet, is reported
     * as a failure with a null cause. A thrown error is only logged. The button is re-enabled on
     * both paths.
     */
    override fun startStreaming() {
        startStreamingBtn.isEnabled = false
        Observable.create<Boolean> { subscriber ->
            try {
                subscriber.onNext(streamingManager?.startStreaming() ?: false)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }.subscribeOnIo().observeOnMainThread()
                .subscribe({ success ->
                    startStreamingBtn.isEnabled = true
                    if (!success) {
                        presenter.onStartStreamingFailed(null)
                    }
                }) { throwable ->
                    startStreamingBtn.isEnabled = true
                    Timber.e(throwable, "error startStreaming")
                }
    }

    /**
     * Runs synchronously on the caller's thread. A missing manager counts as a failed stop, the
     * same as a false result.
     */
    override fun stopStreaming() {
        startStreamingBtn.isEnabled = false
        if (streamingManager == null || !streamingManager!!.stopStreaming()) {
            presenter.onStopStreamingFailed(null)
        }
        startStreamingBtn.isEnabled = true
    }

    /**
     * status is a string resource id, resolved through getStringRes each time.
     */
    override fun showStatusText(status: Int) {
        if (streamingStatusTv.visibility != View.VISIBLE) {
            streamingStatusTv.visibility = View.VISIBLE
        }
        streamingStatusTv.text = getStringRes(status)
    }

    /**
     * These lifecycle callbacks pass straight through to the presenter and change no state in this
     * view.
     */
    override fun onStart() {
        presenter.onStart()
    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
    }

    override fun onRestart() {
        presenter.onRestart()
    }

    override fun onSaveState() {
        presenter.onSaveState()
    }

    override fun canHandleBack(): Boolean {
        // Once the live is finished, back is never intercepted. Otherwise it is intercepted only
        // when presenter.hasStreamingSource() is true, and the real back action is deferred
        // through presenter.confirmLeaving.
        return if (liveFinished) {
            false
        } else {
            if (presenter.hasStreamingSource()) {
                presenter.confirmLeaving { liveActivity.onBackPressed() }
                true
            } else {
                false
            }
        }
    }

    /**
     * Follows the same rule as canHandleBack. When the intent is intercepted, it is launched only
     * from the leaving action, after the user confirms.
     */
    override fun handleIntent(intent: Intent): Boolean {
        return if (liveFinished) {
            false
        } else {
            if (presenter.hasStreamingSource()) {
                presenter.confirmLeaving { liveActivity.startActivity(intent) }
                true
            } else {
                false
            }
        }
    }

    /**
     * Works like handleIntent, but the deferred launch keeps requestCode, so the result still
     * returns to the activity.
     */
    override fun handleIntentWithCode(intent: Intent, requestCode: Int): Boolean {
        return if (liveFinished) {
            false
        } else {
            if (presenter.hasStreamingSource()) {
                presenter.confirmLeaving { liveActivity.startActivityForResult(intent, requestCode) }
                true
            } else {
                false
            }
        }
    }

    /**
     * Exceptions from resume are logged and swallowed, so a failure to reopen the device does not
     * reach the caller.
     */
    override fun resumeStreaming() {
        try {
            streamingManager?.resume()
        } catch (e: Exception) {
            Timber.e(e, "Device open error!")
        }

    }

    override fun pauseStreaming() {
        streamingManager?.pause()
    }

    override fun destroyStreaming() {
        streamingManager?.destroy()
    }

    @Suppress("DEPRECATION")
    override fun showBlackOverlay() {
        toolbar.setBackgroundCompat(ColorDrawable(toolbar.getColor2(R.color.black_overlay2)))
    }

    /**
     * The view is made visible on the first call and stays visible until hideCountDown.
     */
    override fun showCountDown(counter: Int) {
        if (countDownTv.visibility != View.VISIBLE) {
            countDownTv.visibility = View.VISIBLE
        }
        countDownTv.text = counter.toString()
    }

    override fun hideCountDown() {
        countDownTv.visibility = View.GONE
    }

    override fun showPptControls() {
        startStreamingBtn.visibility = View.VISIBLE
        startStreamingTv.visibility = View.VISIBLE
    }

    override fun hidePptControls() {
        startStreamingBtn.visibility = View.GONE
        startStreamingTv.visibility = View.GONE
    }

    override fun hideBottomBar() {
        bottomBar.visibility = View.GONE
    }

    override fun showBottomBar() {
        // if disconnected, show disconnected bottom bar
        if (bottomBarDisconnect.visibility != View.VISIBLE) {
            bottomBar.visibility = View.VISIBLE
        }
    }

    override fun showFinishButtons() {
        finishBtnInBottomBar.visibility = View.VISIBLE
        finishBtnWhileDisconnect.visibility = View.VISIBLE
    }

    /**
     * Starts a fresh LiveActivity for the same live id and finishes this one, so a restart goes
     * through a new activity instance rather than resetting this view.
     */
    override fun restartLive() {
        liveActivity.startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
        liveActivity.finish()
    }

    override fun showDisconnectBar() {
        // This does not hide bottomBar itself. It only stops later showBottomBar and
        // showOnlineNumberIfNeeded calls from revealing their views.
        bottomBarDisconnect.visibility = View.VISIBLE
    }

    override fun hideDisconnectBar() {
        bottomBarDisconnect.visibility = View.GONE
    }

    override fun updateDownloadProgress(progress: Int, maxProgress: Int) {
        currentProgressTv.text = progress.toString()
        // Progress of zero or less shows as empty without dividing. For example, 3 of 12 on a bar of
        // 100 gives 25.
        downloadProgressBar.progress = if (progress > 0) progress * downloadProgressBar.max / maxProgress else 0
    }

    override fun setMaxProgress(maxProgress: Int) {
        maxProgressTv.text = maxProgress.toString()
    }

    override fun showDownloadFailed() {
        retryDownloadBtn.visibility = View.VISIBLE
        loadingTv.text = getStringRes(R.string.text_some_pics_download_failed_please_retry)
    }

    override fun showDownloading() {
        retryDownloadBtn.visibility = View.GONE
        loadingTv.text = getStringRes(R.string.text_downloading_files_please_wait)
    }

    override fun showPrepareContainer() {
        prepareContainer.visibility = View.VISIBLE
    }

    override fun hidePrepareContainer() {
        prepareContainer.visibility = View.GONE
    }

    override fun hidePredownloadContainer() {
        predownloadContainer.visibility = View.GONE
    }

    override fun getCurrentPage() = viewPager.currentItem

    /**
     * Reveals the headset tips panel, which the close icon wired in init hides again.
     */
    override fun showMuteButton() {
        headsetTipsContainer.visibility = View.VISIBLE
    }

    override fun setStreamedTime(time: String) {
        streamedTimeTv.text = time
    }

    override fun showTutorial() {
        tutorialContainer.visibility = View.VISIBLE
    }

    override fun hideTutorial() {
        tutorialContainer.visibility = View.GONE
    }

    /**
     * After this call, canHandleBack, handleIntent and handleIntentWithCode stop intercepting
     * until the cancel branch of confirmLeave clears the flag.
     */
    override fun onLiveStopped() {
        liveFinished = true
    }

    override fun onStreamingIdle() {
    }

    /**
     * Confirming closes streaming first and then runs the leaving action, so navigation happens
     * only after the close has been requested. Cancelling clears liveFinished so that later
     * navigation is still intercepted.
     */
    override fun confirmLeave(message: String, leavingOperation: () -> Unit) {
        liveActivity.showConfirmCancelDialog(message, getStringRes(R.string.text_confirm), getStringRes(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    presenter.closeStreaming()
                    leavingOperation()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    liveFinished = false
                })
    }

    override fun closeLive() {
        liveActivity.switchToStreamingMode()
    }

    /**
     * The retry button dismisses the dialog before asking the presenter to start again on the
     * server. No other button handler is supplied.
     */
    override fun showStartFailed() {
        liveActivity.showConfirmDialog(getStringRes(R.string.text_start_streaming_failed), getStringRes(R.string.text_retry),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    presenter.retryStartOnServer()
                })
    }

    /**
     * Any pending auto-hide is cancelled first. Toolbar visibility stands for the current state:
     * if it is visible, every control is hidden. Otherwise the controls are shown and, when
     * showPptControlBtn is true, a new auto-hide is scheduled.
     */
    override fun onVisibilityToggled(showPptControlBtn: Boolean) {
        if (countDownSubscription?.isUnsubscribed == false) {
            countDownSubscription?.unsubscribe()
        }
        if (toolbar.visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControls()
            if (showPptControlBtn) {
                startCountDown()
            }
        }
    }

    override fun startCountDown() {
        if (countDownSubscription?.isUnsubscribed == false) {
            countDownSubscription?.unsubscribe()
        }
        // For example, calls at 1000 and 2500 ms store 2500. If the first delayed value, 1000,
        // still arrives, it no longer matches and is ignored. Only the 2500 emission hides the
        // controls, at about 5500 ms.
        countDownStartTime = DateUtils.currentMillis()
        // The subscription is bound to the activity's destruction, so no hide runs after teardown.
        // Errors are ignored by the empty handler.
        countDownSubscription = Observable.just(countDownStartTime).delay(3000, TimeUnit.MILLISECONDS)
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(liveActivity)
                .subscribe({ startTime ->
                    if (startTime == countDownStartTime) {
                        hideControls()
                    }
                }, { })
    }

    override fun showToolbarTitle(description: String) {
        liveActivity.showTitle(description)
    }

    override fun setDescriptionText(description: String?) {
        // Null or blank text hides the view at once. Non-blank text is not shown here. It appears
        // through showOnlineNumberIfNeeded when the controls are next shown.
        hasDescription = description != null && !description.isBlank()
        if (!hasDescription) {
            hideOnlineNumber()
        }
        onlineNumberTv.text = description
        onlineNumberTv.text = description
    }

    private fun hideOnlineNumber() {
        onlineNumberTv.visibility = View.GONE
    }

    private fun showOnlineNumberIfNeeded() {
        // The text stays hidden while the disconnected bar is visible, even if a description
        // exists.
        if (bottomBarDisconnect.visibility != View.VISIBLE && hasDescription) {
            onlineNumberTv.visibility = View.VISIBLE
        }
    }

    /**
     * Only the confirm button gets a handler, and it asks the presenter to close streaming.
     * liveFinished is left unchanged here.
     */
    private fun showFinishDialog() {
        liveActivity.showTwoButtonDialog(getStringRes(R.string.text_confirm_finishing_streaming), getStringRes(R.string.text_confirm), getStringRes(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    presenter.closeStreaming()
                })
    }

    /**
     * The toolbar and bottom bar are shown first. The description text then follows only if its
     * own conditions allow.
     */
    private fun showControls() {
        showToolbar()
        showBottomBar()
        showOnlineNumberIfNeeded()
    }

    /**
     * Hides all three views unconditionally. This is the target of both the tap toggle and the
     * delayed auto-hide.
     */
    private fun hideControls() {
        hideToolbar()
        hideBottomBar()
        hideOnlineNumber()
    }

    private fun showToolbar() {
        toolbar.visibility = View.VISIBLE
    }

    private fun hideToolbar() {
        toolbar.visibility = View.GONE
    }
}
