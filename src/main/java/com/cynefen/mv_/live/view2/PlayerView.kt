/*
 * Declares media player controls: playing a URL, playing, pausing, stopping and releasing the
 * player.
 */
package com.cynefen.mv_.live.view2

import com.cynefen.mv_.view.MessageView

interface PlayerView : MessageView {
    /**
     * 释放播放器
     */
    fun release()
    /**
     * 播放url
     */
    fun playUrl(url: String)
    /**
     * 停止
     */
    fun stop()
    /**
     * 播放
     */
    fun play()
    /**
     * 暂停
     */
    fun pause()
}
