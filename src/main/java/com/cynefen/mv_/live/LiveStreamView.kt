/*
 * Declares the callbacks a live-streaming screen exposes: streaming preparation, start and stop,
 * failure reports, reconnects, retries, a countdown, page changes, control visibility and
 * confirmation before leaving.
 */
package com.cynefen.mv_.live

import com.cynefen.mv_.common.view.LoadingView
import com.qiniu.pili.droid.streaming.StreamingState

interface LiveStreamView : LoadingView {
    fun retryDownload()

    fun onStateChanged(state: StreamingState?, extra: Any?)

    fun hasStreamingSource(): Boolean

    fun changePage()

    fun startCountdown()

    fun prepareStreaming()

    fun closeStreaming()

    fun reconnect()

    fun onStartStreamingFailed(message: String?)

    fun onStopStreamingFailed(message: String?)

    fun retryStartOnServer()

    fun restartAutoHide()

    /**
     * Runs the action once the user confirms leaving.
     */
    fun confirmLeaving(action: () -> Unit)

    fun toggleControls()
}
