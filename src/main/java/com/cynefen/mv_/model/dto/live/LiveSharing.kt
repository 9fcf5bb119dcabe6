/*
 * Describes one live sharing event: event names what happened, and the other nullable fields carry
 * the replay, slides, current slide, stream or online count that go with it.
 */
package com.cynefen.mv_.model.dto.live

/**
 * 直播分享事件创建对象。
 */
class LiveSharing(
        var liveId: String? = null,
        var event: String? = null,
        var replay: LiveRecord? = null,
        var sharingMedia: String? = null,
        var slides: List<String> = listOf(),
        var currentSlide: String? = null,
        var sharing: ShareStreamInfo? = null,
        var onlineNumber: String? = null
) {
    /**
     * Event names to compare against the event field; they are plain strings, so a match must be
     * exact and case-sensitive.
     */
    companion object {
        /**
         * 直播事件为开始。
         */
        const val EVENT_TYPE_START = "started"
        /**
         * 直播事件为结束。
         */
        const val EVENT_TYPE_CLOSE = "closed"
        /**
         * 直播事件为添加回放视频。
         */
        const val EVENT_TYPE_ADD_REPLAY = "replayAdded"
        /**
         * 直播事件为切换当前显示的幻灯片。
         */
        const val EVENT_TYPE_CHANGE_PAGE = "paged"
        /**
         * 在线人数变化
         */
        const val EVENT_TYPE_ONLINENUMBER_UPDATED = "onlineNumberUpdated"
    }
}
