package com.cynefen.mv_.live

/**
 * The host's camera streaming as its screen and its settings dialog drive it (LiveCameraPushPresenter).
 */
interface LiveRoomView {
    /**
     * Streams with the chosen resolution (a quality level), bitrate (bits per second) and frame rate.
     */
    fun setVideoQuality(videoQuality: Int, bitrate: Int, frameRate: Int)
}
