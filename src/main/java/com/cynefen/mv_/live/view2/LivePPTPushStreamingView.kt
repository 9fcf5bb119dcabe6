package com.cynefen.mv_.live.view2

import com.cynefen.adapter.live.SlidePagerAdapter
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.view.LoadingView
import com.qiniu.android.dns.DnsManager

/**
 * The host's slide (PPT) streaming screen as LivePPTPushStreamingPresenterImpl drives it (LivePptStreamingView).
 */
interface LivePPTPushStreamingView : LoadingView {
    fun initStreaming(streamingSource: LiveStreamingSource, dnsManager: DnsManager?)
    fun setPagerAdapter(pagerAdapter: SlidePagerAdapter)
    fun startStreaming()
    fun stopStreaming()
    fun showStatusText(status: Int)
    fun resumeStreaming()
    fun pauseStreaming()
    fun destroyStreaming()
    fun showBlackOverlay()
    fun showCountDown(counter: Int)
    fun hideCountDown()
    fun showPptControls()
    fun hidePptControls()
    fun hideBottomBar()
    fun showBottomBar()
    fun showFinishButtons()
    fun restartLive()
    fun showDisconnectBar()
    fun hideDisconnectBar()
    fun updateDownloadProgress(progress: Int, maxProgress: Int)
    fun setMaxProgress(maxProgress: Int)
    fun showDownloadFailed()
    fun showDownloading()
    fun showPrepareContainer()
    fun hidePrepareContainer()
    fun hidePredownloadContainer()
    fun getCurrentPage(): Int
    fun showMuteButton()
    fun setStreamedTime(time: String)
    fun showTutorial()
    fun hideTutorial()
    fun onLiveStopped()
    fun onStreamingIdle()
    fun confirmLeave(message: String, leavingOperation: () -> Unit)
    fun closeLive()
    fun showStartFailed()
    fun onVisibilityToggled(showPptControlBtn: Boolean)
    fun startCountDown()
    fun showToolbarTitle(description: String)
    fun setDescriptionText(description: String?)
}
