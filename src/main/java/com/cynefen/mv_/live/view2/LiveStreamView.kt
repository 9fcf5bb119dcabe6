/*
 * Declares what a live streaming screen exposes: camera, flash, beauty and preview control,
 * camera, share and slide push modes, the comment list, live lifecycle actions that take a URL,
 * and status views. Every call returns nothing except isCommentAt and isPushing, which return
 * Boolean.
 */
package com.cynefen.mv_.live.view2

import android.view.View
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveStreamingSource
import com.cynefen.mv_.model.dto.live.ShareStreamInfo
import java.util.ArrayList

/**
 * 直播流
 */
interface LiveStreamView : com.cynefen.mv_.view.LoadingView {
    fun setFlashOn(checked: Boolean)
    fun showLoading()
    fun setStreamUrl(it: String)
    fun setPptUrl(it: String)
    fun showCommentContents(text: String, contents: ArrayList<CommentContent>, thumb: View)
    fun setCameraFront(front: Boolean)
    fun showPermissionDenied()
    /**
     * Takes the work as a lambda, so the caller hands over what to run instead of running it
     * directly.
     */
    fun runAfterPermission(action: () -> Unit)
    fun startPreview()
    fun setShareTitle(it: String)
    fun switchCamera()
    fun setMicMuted(muted: Boolean)
    fun setNickname(camera: String)
    fun showLive(live: Live)
    fun leaveLive(live: Live, url: String)
    fun showMessage(message: CharSequence)
    fun showTitle(pairTitle: String)
    fun stopStreaming()
    fun stopPreview()
    /**
     * Source and time default to null. Because url comes after them, it must be passed by name
     * when they are left out, for example title = t, url = u.
     */
    fun restartAndStartCameraPushStreaming(title: String, source: LiveStreamingSource? = null, time: Long? = null, url: String)
    /**
     * Has the same parameters as the restarting variant but no defaults, so every argument must be
     * given.
     */
    fun startCameraPushStreaming(title: String, source: LiveStreamingSource?, time: Long?, url: String)
    fun startShareStreaming(title: String, info: ShareStreamInfo, tags: List<String>, url: String, isPublic: Boolean, string: String)
    /**
     * Drops the tags list and the trailing string of the full variant and puts url after isPublic,
     * so positional calls differ between the two.
     */
    fun startShareStreamingSimple(title: String, info: ShareStreamInfo, isPublic: Boolean, url: String)
    fun isCommentAt(firstVisibleItem: Int): Boolean
    fun showStreamingError(text: String)
    fun addComment(comment: Comment)
    fun removeComment(index: Int)
    /**
     * This call, removeComment and setLikeState address comments by index, so callers' indexes
     * must match the view's current list.
     */
    fun insertComment(index: Int, comment: Comment, notifyAll: Boolean)
    fun setLikeState(index: Int, isLike: Boolean)
    fun joinLive(live: Live, url: String)
    fun showFinish()
    fun showRetry()
    /**
     * As with the camera restart, source and time default to null, so url must be named when they
     * are omitted.
     */
    fun pptPushStreaming(title: String, pptUrl: String, pages: List<String>, source: LiveStreamingSource? = null, time: Long? = null, url: String)
    fun showPair(title: String, host: String)
    fun startLive(live: Live, url: String)
    fun showPptPage(it: String)
    fun showPushPreview()
    fun isPushing(): Boolean
    fun setBeautyEnabled(checked: Boolean)
    fun showShareSheet()
    fun showNetworkError()
    fun reportLive(live: Live, url: String)
    fun showCamera()
    fun shareLive(live: Live, url: String)
    fun hideCommentView()
    fun hideLoading()
    fun hideCamera()


}
