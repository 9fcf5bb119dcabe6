/*
 * Runs the live-share screen: after an optional five-second countdown it inflates the stream area
 * and plays the share's origin URL through a PLMediaPlayer. In camera mode the video draws on a
 * SurfaceView; in slide mode the surface is hidden, no display is attached, and a non-swipeable
 * ViewPager of slides is shown. Playback goes startLiveStream → showCameraStream or
 * showSlideStream → restartPlayback, which resets the outage state, creates the player if needed
 * and calls prepareAsync. Player errors record when the outage began, retry through
 * resetAndPrepare every 5 seconds, and after 60 seconds show the retry or error views; a fatal
 * error after 100 minutes closes the share. Taps toggle the toolbar and bottom bar, which hide
 * again after 3 seconds, and EventBus events can close the share, turn slides and update the
 * online count.
 */
package com.cynefen.ui.activity.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import de.greenrobot.event.EventBus
import butterknife.GONE
import butterknife.VISIBLE
import butterknife.applyAction
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLMediaPlayer
import com.cynefen.R
import com.cynefen.adapter.live.PptPagerAdapter
import com.cynefen.event.LiveOnlineNumberUpdatedEvent
import com.cynefen.event.LiveSharingEvent
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveSharing
import com.cynefen.mv_.model.dto.live.ShareStreamInfo
import com.cynefen.ui.activity.ActivityDelegate
import com.cynefen.ui.widget.SwipeControlViewPager
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.rx.observeOnMainThread
import timber.log.Timber
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.onClick
import rx.Observable
import rx.functions.Func1

/**
 * Delegate bound to one LiveActivity; liveId filters incoming EventBus events, and liveTitle, when
 * given, is written into the online-number view each time a share is shown.
 */
class LiveStreamView(private val activity: LiveActivity, private val liveId: String, private val liveTitle: String? = null) : ActivityDelegate(activity) {

    companion object {
        /**
         * Interval ticks 0..5 (take 6) map to 5..0, so the countdown shows 5 down to 0 and the
         * stream starts on the 0 tick, about five seconds after the first tick.
         */
        private val COUNTDOWN_SECONDS = 5

        /**
         * 60 * 1000 = 60,000 ms, measured from pausedAt by isReconnectTimedOut.
         */
        private val RECONNECT_TIMEOUT_MS = 60 * 1000

        /**
         * 100 * 60 * 1000 = 6,000,000 ms (100 minutes); handleFatalError closes the share once an
         * outage lasts longer than this.
         */
        private val MAX_PAUSE_MS = 100 * 60 * 1000

        /**
         * Toolbar colour while playing; fadeToolbarToPrimary animates back to the theme colour on
         * release.
         */
        private val OVERLAY_COLOR = Color.parseColor("#66000000")
    }

    /**
     * Zero means the surface has not been sized yet; videoSizeListener sizes it only while this is
     * zero, so only once per view instance.
     */
    private var screenWidth: Int = 0

    private var screenHeight: Int = 0

    /**
     * Resting y of the bottom bar, captured on the first hide; zero means not yet captured, and
     * showControls then skips moving the bar.
     */
    private var savedBottomY: Float = 0.toFloat()

    /**
     * Start time of the current outage, or null when none; both timeouts are measured from it.
     */
    private var pausedAt: Long? = null
    /**
     * True from an error until a recovery info code or resetState; while set, showControls does
     * not schedule the auto-hide.
     */
    private var reconnecting: Boolean = false
    /**
     * While the error views are shown, setLoadingVisible leaves the spinner unchanged.
     */
    private var controlsVisible: Boolean = false
    private var retryVisible: Boolean = false
    private var barsShown: Boolean = false

    /**
     * Keeps setupSurface from adding surfaceCallback twice.
     */
    private var surfaceCallbackAdded: Boolean = false
    /**
     * Mirrors the surface lifecycle; showCameraStream starts playback directly only when the
     * surface already exists, otherwise surfaceCreated does it.
     */
    private var surfaceReady: Boolean = false

    /**
     * Compared with Live.SHARING_SLIDE and Live.SHARING_CAMERA; any other value makes
     * startLiveStream throw.
     */
    private var liveType: String = ""
    private var shareStreamInfo: ShareStreamInfo? = null
    private var slideList: List<String>? = null
    private var initialSlide: String? = null
    private var shareActive: Boolean = false
    /**
     * Both containers are inflated from their stubs once and later only made visible or gone,
     * because a ViewStub can be inflated only once.
     */
    private var countdownContainer: ViewGroup? = null
    private var connectingContainer: ViewGroup? = null
    /**
     * Null between releasePlayer and the next preparePlayer; startPlayback requires it to be
     * non-null.
     */
    private var mediaPlayer: PLMediaPlayer? = null

    private val stubCountdown: ViewStub by bindView(R.id.stub_countdown)

    private val tvCountdown: TextView by bindView(R.id.tv_countdown)

    private val stubStream: ViewStub by bindView(R.id.stub_live_stream)

    private val viewPager: SwipeControlViewPager by bindView(R.id.view_pager)
    private val surfaceView: SurfaceView by bindView(R.id.surface_view)
    private val llStreamLoading: LinearLayout by bindView(R.id.ll_stream_loading_container)
    private val tvConnecting: TextView by bindView(R.id.tv_connecting)

    private val tvServerErrorHint: TextView by bindView(R.id.tv_server_error_hint)

    private val ivStreamServerError: ImageView by bindView(R.id.iv_stream_server_error)

    private val ivSignal1: ImageView by bindView(R.id.iv_signal_1)

    private val ivSignal2: ImageView by bindView(R.id.iv_signal_2)

    private val ivSignal3: ImageView by bindView(R.id.iv_signal_3)

    private val bottomBarContainer: ViewGroup by bindView(R.id.stream_bottom_container)

    private val retryContainer: ViewGroup by bindView(R.id.retry_container)
    private val btnReconnect: Button by bindView(R.id.btn_reconnect)

    private val onlineNumberTv: TextView by bindView(R.id.tv_online_number)

    private val container: ViewGroup by bindView(R.id.size_changed_container)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val llMainContainer: LinearLayout by bindView(R.id.main_content_container)
    private val appbarWrapperLayout: LinearLayout by bindView(R.id.appbar_wrapper)
    private val appbarLayout: FrameLayout by bindView(R.id.appbar)

    private val audioManager: AudioManager by lazy {
        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Every delayed task (auto-hide and the 5-second retries) is posted on this handler.
     */
    private val handler: Handler by lazy {
        container.handler
    }

    /**
     * A single Runnable instance, so removeCallbacks in cancelHideControls can find and remove the
     * posted hide task.
     */
    private val hideControlsTask = Runnable { hideControls() }

    /**
     * Creating the surface restarts playback from scratch; destroying it detaches the display and
     * releases the player, so no player is left holding the destroyed surface.
     */
    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) { }

        override fun surfaceCreated(holder: SurfaceHolder) {
            Timber.d("surfaceCreated")
            surfaceReady = true
            restartPlayback()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Timber.d("surfaceDestroyed")
            surfaceReady = false
            detachDisplay()
            releasePlayer()
        }
    }

    /**
     * Shared by the surface and the slide adapter; barsShown changes only when a toolbar animation
     * ends, so a tap during the 200 ms animation sees the previous state.
     */
    private val controlsClickListener: View.OnClickListener = View.OnClickListener {
        if (barsShown) {
            hideControls()
        } else {
            cancelHideControls()
            showControls()
        }
    }

    /**
     * Records pausedAt only on the first error of an outage, so both timeouts count from when
     * trouble began. resetState and a recovery in infoListener clear it. Returning true marks the
     * error as handled. Code -5 takes the retryable path and every other code takes the fatal path.
     */
    private val errorListener = PLMediaPlayer.OnErrorListener { mp, errCode ->
        Timber.d("On Error: $errCode")
        btnReconnect.isEnabled = true
        btnReconnect.setText(R.string.text_reconnect)
        // Marks the outage so a later info code 3 or 10002 counts as recovery, and keeps
        // showControls from scheduling the auto-hide.
        reconnecting = true
        if (pausedAt == null) {
            pausedAt = System.currentTimeMillis()
        }
        showErrorRes(R.string.text_live_reconnect_hint)
        when (errCode) {
            -5 -> handleRetryableError()
            else -> handleFatalError()
        }
        true
    }

    /**
     * Info codes 3 and 10002 mean playback resumed after an error. Only then are the error and
     * retry views hidden and the outage clock cleared. Other codes only re-enable the button.
     */
    private val infoListener = PLMediaPlayer.OnInfoListener { mp, what, extra ->
        btnReconnect.isEnabled = true
        btnReconnect.setText(R.string.text_reconnect)
        when (what) {
            3, 10002 -> {
                if (reconnecting) {
                    reconnecting = false
                    pausedAt = null
                    // Error views and retry panel are hidden only on recovery, not on ordinary
                    // info events.
                    setControlsVisible(false)
                    setRetryVisible(false)
                }
            }
        }
        true
    }

    private val videoSizeListener = PLMediaPlayer.OnVideoSizeChangedListener { mp, sarNum, sarDen ->
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(activity)
            screenHeight = (sarDen.toFloat() / sarNum * screenWidth).toInt()
            val layoutParams = surfaceView.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = screenHeight
            surfaceView.requestLayout()
        }
    }

    /**
     * Completion only logs; playback is not restarted when the stream ends.
     */
    private object PlaybackCompletionListener : PLMediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: PLMediaPlayer?) {
            Timber.d("On Complete")
        }
    }

    /**
     * Maps the tick index to seconds remaining: tick 0 → 5, tick 5 → 0.
     */
    private object CountdownMapper : Func1<Long, Int> {
        override fun call(t: Long): Int {
            return COUNTDOWN_SECONDS - (t.toInt())
        }
    }

    /**
     * Does nothing while the activity is sub-streaming. Stores the type, stream info, slides and
     * starting slide, then starts immediately or after the countdown; the title is written at
     * once, before the countdown ends.
     */
    fun showLiveShare(hasCountDown: Boolean, type: String, shareStreamInfo: ShareStreamInfo?, slideList: List<String>?, curSlide: String? = null) {
        if (activity.isInSubStreaming()) {
            return
        }
        this.liveType = type
        this.shareStreamInfo = shareStreamInfo
        this.slideList = slideList
        this.initialSlide = curSlide
        if (hasCountDown) {
            if (countdownContainer == null) {
                countdownContainer = stubCountdown.inflate() as ViewGroup
            } else {
                countdownContainer!!.visibility = View.VISIBLE
            }
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(COUNTDOWN_SECONDS + 1)
                    .map(CountdownMapper)
                    .observeOnMainThread()
                    .subscribe({
                        tvCountdown.text = it.toString()
                        // Only the final emission, value 0, hides the countdown and starts the
                        // stream.
                        if (it == 0) {
                            countdownContainer!!.visibility = View.GONE
                            startLiveStream()
                        }
                    }, { throwable ->
                        showWarning(ErrorMessages.toErrorMessage(throwable))
                    })
        } else {
            startLiveStream()
        }
        liveTitle?.let {
            onlineNumberTv.text = it
        }
    }

    /**
     * Releases the player and moves the main content back below the toolbar; addRule replaces the
     * BELOW anchor that startLiveStream set.
     */
    fun closeShare() {
        releasePlayer()
        cancelHideControls()
        val layoutParams = llMainContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.BELOW, toolbar.id)
        connectingContainer?.visibility = View.GONE
        shareActive = false
    }
    
    fun isShareActive(): Boolean {
        return shareActive
    }

    /**
     * The six connecting, error and signal views always change together.
     */
    private fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        if (visible) {
            applyAction(arrayOf(tvConnecting, tvServerErrorHint, ivStreamServerError, ivSignal1, ivSignal2, ivSignal3), VISIBLE)
        } else {
            applyAction(arrayOf(tvConnecting, tvServerErrorHint, ivStreamServerError, ivSignal1, ivSignal2, ivSignal3), GONE)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (!controlsVisible) {
            llStreamLoading.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lets the two onEvent methods receive events until onSaveState unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onSaveState() {
        EventBus.getDefault().unregister(this)
        super.onSaveState()
    }

    override fun onStop() {
        Timber.d("onStop")
        // In slide mode the player is released here and rebuilt by showSlideStream in onRestart.
        if (!activity.isInSubStreaming() && isSlideMode()) {
            releasePlayer()
        }
    }

    override fun onRestart() {
        Timber.d("onStart")
        // Rebuilds the slide stream only if the share was still active when the activity went to
        // the background.
        if (shareActive && !activity.isInSubStreaming() && isSlideMode()) {
            showSlideStream()
        }
    }

    /**
     * Clears the outage clock and reconnect flag and hides the retry panel before each fresh
     * start.
     */
    private fun resetState() {
        pausedAt = null
        reconnecting = false
        setRetryVisible(false)
    }

    /**
     * Marks the share active, shows the stream container with the main content placed below it,
     * wires the reconnect button and dispatches on liveType.
     */
    private fun startLiveStream() {
        shareActive = true
        if (connectingContainer == null) {
            connectingContainer = stubStream.inflate() as ViewGroup
        } else {
            connectingContainer!!.visibility = View.VISIBLE
        }
        val params = llMainContainer.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.BELOW, connectingContainer!!.id)
        btnReconnect.onClick {
            // The button stays disabled and shows "connecting" until the next info or error
            // callback re-enables it.
            btnReconnect.setText(R.string.text_connecting)
            btnReconnect.isEnabled = false
            resetAndPrepare()
        }
        if (isCameraMode()) {
            showCameraStream()
        } else if (isSlideMode()) {
            showSlideStream()
        } else {
            throw IllegalArgumentException("unknown live stream type: $liveType")
        }
    }

    private fun showCameraStream() {
        setupSurface()
        // When the surface was created by an earlier share, surfaceCreated will not fire again, so
        // playback starts here instead.
        if (surfaceReady) {
            restartPlayback()
        }
        viewPager.visibility = View.GONE
        surfaceView.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the pager adapter on every call, jumps to the starting slide, then restarts the
     * player without a display.
     */
    private fun showSlideStream() {
        surfaceView.visibility = View.GONE
        viewPager.visibility = View.VISIBLE
        setupSlidePager()
        initialSlide?.let {
            showSlide(it)
        }
        restartPlayback()
    }

    private fun setupSurface() {
        if (!surfaceCallbackAdded) {
            surfaceView.keepScreenOn = true
            surfaceView.setOnClickListener(controlsClickListener)
            surfaceView.holder.addCallback(surfaceCallback)
            surfaceCallbackAdded = true
        }
    }

    private fun setupSlidePager() {
        val width = ScreenUtils.getScreenWidth(activity)
        val layoutParams = viewPager.layoutParams
        // Pager height is three quarters of the screen width, e.g. 1080 → 810.
        layoutParams.height = width * 3 / 4
        viewPager.layoutParams = layoutParams
        // Swiping is off; pages change only through showSlide, driven by change-page events.
        viewPager.setSwipeable(false)
        val adapter = PptPagerAdapter(activity, slideList!!)
        adapter.setClickListener(controlsClickListener)
        viewPager.adapter = adapter
    }

    /**
     * Creates the player and attaches the listeners only when none exists. When prepared, it hides
     * the spinner and error views and schedules the auto-hide.
     */
    private fun preparePlayer() {
        if (mediaPlayer == null) {
            val player = PLMediaPlayer(activity, createPlayerOptions())
            mediaPlayer = player
            player.setOnPreparedListener {
                Timber.d("On Prepared")
                setLoadingVisible(false)
                setControlsVisible(false)
                scheduleHideControls()
            }
            player.setOnInfoListener(infoListener)
            player.setOnErrorListener(errorListener)
            player.setOnVideoSizeChangedListener(videoSizeListener)
            player.setOnCompletionListener(PlaybackCompletionListener)
        }
    }

    /**
     * Requires preparePlayer to have run and the stream info to carry an origin URL. Takes audio
     * focus, keeps the screen on and fades the toolbar before preparing.
     */
    private fun startPlayback() {
        val player = mediaPlayer!!
        player.setDataSource(getStreamUrl())
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setLoadingVisible(true)
        fadeToolbarToOverlay()
        player.prepareAsync()
    }

    private fun restartPlayback() {
        resetState()
        preparePlayer()
        if (isCameraMode()) {
            // The display is attached before the data source is set, so camera video has a target
            // once prepared.
            attachDisplay()
        }
        startPlayback()
    }

    /**
     * Undoes startPlayback's side effects; with no player only the flag, audio focus and toolbar
     * steps run.
     */
    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioManager.abandonAudioFocus(null)
        fadeToolbarToPrimary()
    }

    /**
     * Reuses the existing player for retries from the button or the delayed error handlers: reset,
     * set the source again, reattach in camera mode, prepare. With no player, only the spinner
     * changes.
     */
    private fun resetAndPrepare() {
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(getStreamUrl())
        if (isCameraMode()) {
            attachDisplay()
        }
        setLoadingVisible(true)
        mediaPlayer?.prepareAsync()
    }

    private fun attachDisplay() {
        mediaPlayer?.setDisplay(surfaceView.holder)
    }

    private fun detachDisplay() {
        mediaPlayer?.setDisplay(null)
    }

    private fun createPlayerOptions(): AVOptions {
        val options = AVOptions()
        options.setInteger("get-av-frame-timeout", 10000)
        options.setInteger("timeout", 10000)
        options.setInteger("live-streaming", 1)
        options.setInteger("start-on-prepared", 1)
        return options
    }

    /**
     * retryVisible is read by handleRetryableError to stop the automatic retries once the panel is
     * up.
     */
    private fun setRetryVisible(visible: Boolean) {
        if (visible) {
            retryContainer.visibility = View.VISIBLE
            btnReconnect.isEnabled = true
        } else {
            retryContainer.visibility = View.GONE
        }
        retryVisible = visible
    }

    private fun showSlide(slide: String) {
        if (isSlideMode()) {
            // Ignored outside slide mode; a null slide list selects page 0.
            viewPager.currentItem = slideList?.indexOf(slide) ?: 0
        }
    }

    private fun fadeToolbarToOverlay() {
        // The cast requires the toolbar background to be a ColorDrawable; the fade starts from its
        // current colour.
        val colorDrawable = toolbar.background as ColorDrawable
        val startColor = colorDrawable.color
        animateBackground(startColor, OVERLAY_COLOR)
    }

    private fun fadeToolbarToPrimary() {
        val colorDrawable = toolbar.background as ColorDrawable
        val startColor = colorDrawable.color
        animateBackground(startColor, ContextCompat.getColor(activity, R.color.primary_color))
    }

    private fun animateBackground(start: Int, end: Int) {
        // ArgbEvaluator blends each colour channel over 200 ms, and every step is written straight
        // to the toolbar.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), start, end).setDuration(200)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            toolbar.setBackgroundColor(value)
        }
        animator.start()
    }

    private fun hideControls() {
        // The resting position is captured before the first slide-down, so later hides and shows
        // use the same base.
        if (savedBottomY == 0f) {
            savedBottomY = bottomBarContainer.y
        }
        hideToolbar()
        // Slides the bar down by its own height from the resting position.
        bottomBarContainer.animate().y(savedBottomY + bottomBarContainer.height).setInterpolator(DecelerateInterpolator()).setDuration(200).start()
    }

    private fun showControls() {
        showToolbar()
        if (savedBottomY != 0f) {
            bottomBarContainer.animate().y(savedBottomY).setInterpolator(DecelerateInterpolator()).setDuration(200).start()
        }
        // During an outage the bars stay up until tapped.
        if (!reconnecting) {
            scheduleHideControls()
        }
    }

    private fun showToolbar() {
        // The toolbar is made visible when the animation starts so the slide-in can be seen;
        // fullscreen is cleared when it ends, with the window flag before Jelly Bean and
        // systemUiVisibility from Jelly Bean on.
        toolbar.animate().translationY(0f).setInterpolator(DecelerateInterpolator()).setListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator?) {
                toolbar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {
                barsShown = true
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    activity.window.decorView.systemUiVisibility = 0
                }
            }
        }).setDuration(200).start()
    }

    private fun hideToolbar() {
        // Moves up by the toolbar height relative to where it is, while showToolbar returns
        // translationY to 0; when it ends it hides the toolbar and enters fullscreen.
        toolbar.animate().yBy(-toolbar.height.toFloat()).setInterpolator(DecelerateInterpolator()).setListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {
                barsShown = false
                toolbar.visibility = View.GONE
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
        }).setDuration(200).start()
    }

    private fun scheduleHideControls() {
        // Controls hide 3,000 ms after being shown or after the player is prepared.
        handler.postDelayed(hideControlsTask, 3000)
    }

    private fun cancelHideControls() {
        handler.removeCallbacks(hideControlsTask)
    }

    private fun isSlideMode(): Boolean {
        return liveType == Live.SHARING_SLIDE
    }

    private fun isCameraMode(): Boolean {
        return liveType == Live.SHARING_CAMERA
    }

    private fun getStreamUrl(): String {
        // Both the stream info and its origin must be non-null.
        return shareStreamInfo!!.origin!!
    }

    /**
     * Example: the first error at t=0 sets pausedAt, and a retry runs every 5 s. The first error
     * after t=60 s shows the retry panel and controls and clears pausedAt; once the panel is up,
     * later errors of this code schedule no retry, so only the button reconnects.
     */
    private fun handleRetryableError() {
        setLoadingVisible(true)
        if (retryVisible || isReconnectTimedOut()) {
            if (!retryVisible) {
                setRetryVisible(true)
            }
            setLoadingVisible(false)
            showControls()
            pausedAt = null
        } else {
            handler.postDelayed({ resetAndPrepare() }, 5000)
        }
    }

    /**
     * Over 100 minutes since pausedAt the share closes. Over 60 s the error views are shown and
     * pausedAt is cleared, so the next error starts a new window. In every case except closing,
     * another retry is posted 5 s later.
     */
    private fun handleFatalError() {
        setLoadingVisible(true)
        if (pausedAt != null && System.currentTimeMillis() - pausedAt!! > MAX_PAUSE_MS) {
            closeShare()
            return
        }
        if (isReconnectTimedOut()) {
            setLoadingVisible(false)
            setControlsVisible(true)
            pausedAt = null
        }
        handler.postDelayed({ resetAndPrepare() }, 5000)
    }

    private fun isReconnectTimedOut(): Boolean {
        // Strictly greater: an error exactly 60,000 ms after pausedAt is not yet timed out.
        return pausedAt != null && System.currentTimeMillis() - pausedAt!! > RECONNECT_TIMEOUT_MS
    }

    /**
     * Only events for this liveId apply: a close event ends the share, and a change-page event
     * with a non-null slide moves the pager to it.
     */
    fun onEvent(event: LiveSharingEvent) {
        val sharing = event.liveSharing
        if (sharing.liveId == liveId) {
            val eventType = sharing.event
            if (eventType == LiveSharing.EVENT_TYPE_CLOSE) {
                closeShare()
            } else if (eventType == LiveSharing.EVENT_TYPE_CHANGE_PAGE) {
                val currentSlide = sharing.currentSlide
                currentSlide?.let {
                    showSlide(currentSlide)
                }
            }
        }
    }

    /**
     * Replaces whatever is in the view, including the live title set by showLiveShare, with the
     * online count.
     */
    fun onEvent(event: LiveOnlineNumberUpdatedEvent) {
        if (event.liveId == liveId) {
            onlineNumberTv.text = event.onlineNumberString
        }
    }
}
