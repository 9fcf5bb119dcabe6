package com.cynefen.mv_.live

import com.qiniu.pili.droid.streaming.StreamingState

/**
 * The host's camera streaming as its screen and its settings dialog drive it (LiveCameraPushPresenter).
 */
interface LiveRoomView {
    /**
     * Streams with the chosen resolution (a quality level), bitrate (bits per second) and frame rate.
     */
    fun setVideoQuality(videoQuality: Int, bitrate: Int, frameRate: Int)
    fun prepareStreaming()
    fun onStateChanged(state: StreamingState, extra: Any?)
    fun startCountdown()
    fun onStartStreamingFailed(message: String?)
    fun onStopStreamingFailed(message: String?)
    fun closeStreaming()
    fun maximize()
    fun reconnect()
    fun hasStreamingSource(): Boolean
    fun confirmLeaving(leavingOperation: () -> Unit)
    fun onResume()
    fun onRestart()
    fun minimize()
    fun release()
    fun hideLoading()
    fun registerEvents()
    fun loadCameraConfig()
    fun isTorchSupported(): Boolean
    fun restartAutoHide()
    fun toggleControls()
}
