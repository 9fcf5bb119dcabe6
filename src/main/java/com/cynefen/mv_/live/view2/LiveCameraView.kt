package com.cynefen.mv_.live.view2

import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.view.LoadingView
import com.qiniu.android.dns.DnsManager

/**
 * The host's camera streaming screen as LiveCameraPushPresenter drives it (LiveCameraStreamer).
 */
interface LiveCameraView : PlayerView, LoadingView {
    fun startStreamingSource(streamingSource: LiveStreamingSource, dnsManager: DnsManager?, encodingSizeLevel: Int, height: Int, width: Int)
    fun setVideoQuality(encodingSizeLevel: Int, height: Int, width: Int)
    fun onZoomEnabled()
    fun onStartStreamingRequested()
    fun setStatusRes(res: Int)
    fun showTorchButton()
    fun hideTorchButton()
    fun resumeStream()
    fun maximize(restartTimer: Boolean)
    fun minimize()
    fun toggleControls(restartTimer: Boolean)
    fun setMaskOverlay(dim: Boolean)
    fun setCountDown(remainTime: Int)
    fun hideCountDown()
    fun showStartButton()
    fun hideStartButton()
    fun hideBottomBar()
    fun showFinishButtons()
    fun relaunchLive()
    fun showDisconnectBar()
    fun hideDisconnectBar()
    fun showPrepare()
    fun hidePrepare()
    fun switchToStreamingMode()
    fun showItem(description: String)
    fun showTitle(title: String?)
    fun startTimer()
    fun onReady()
    fun onStreamingFinished()
    fun showLeaveConfirm(message: String, leavingOperation: () -> Unit)
    fun showStartFailed()
    fun showLoading()
    fun hideLoading()
}
