/*
 * Declares the operations a live-comment screen offers to whoever drives it: loading and empty
 * states, text input and sending, audio recording and upload, and reply, member and comment list
 * adapters with scrolling. Intent handling comes from IntentView and loading display from
 * LoadingView. No behaviour is defined here, so each implementer decides how these calls reach the
 * UI.
 */
package com.cynefen.mv_.live

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.cynefen.data.common.Image
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.live.AudioMessage
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Commenter
import java.io.File

interface LiveCommentsView : LoadingView, IntentView {
    /**
     * The action codes are plain Int properties rather than const values, so callers read them as
     * properties of the companion.
     */
    companion object ViewTypes {
        val ACTION_NONE = 0
        val ACTION_PLAY = 1
        val ACTION_PAUSE = 2
    }

    fun getSessionId(): String?

    fun uploadFile(name: String?, file: File?, length: Long)

    /**
     * The upload is only described, so a caller must subscribe to the returned Observable for its
     * String result.
     */
    fun uploadAudio(audioMessage: AudioMessage?): rx.Observable<String>

    fun addComment(comment: Comment)

    fun getCommentCount(): Int

    /**
     * Every flag defaults to false, so callers name only the flags they need. Overrides inherit
     * these defaults and cannot declare their own.
     */
    fun sendComment(comment: Comment, notRefreshView: Boolean = false, showContentOnly: Boolean = false, showImage: Boolean = false, noScrollTop: Boolean = false, showPosition: Boolean = false, showCommenter: Boolean = false, showOriginal: Boolean = false, showAll: Boolean = false)

    fun replyComment(content: String?, success: Boolean, comment: Comment)

    fun clearComments()

    fun reload()

    fun onSendFailed(error: String?)

    fun clearInput()

    fun setLoading(isLoading: Boolean)

    fun showHint(hint: String?)

    fun showMessage(message: String?)

    fun showError(error: String?)

    /**
     * The reply and comment adapters are typed on ViewHolder, while the member adapter is
     * star-projected, so callers cannot bind holders through it.
     */
    fun getReplyAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getMemberAdapter(): RecyclerView.Adapter<*>

    fun updateComment(index: Int, comment: Comment)

    fun getCommentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Redeclared from LoadingView so that implementers must supply both loading calls themselves.
     */
    override fun showLoading()

    override fun hideLoading()

    fun showEmpty()

    fun hideEmpty()

    fun startRecording()

    fun stopRecording()

    fun isRecording(): Boolean

    fun focusInput()

    fun showTitle(title: String?)

    fun refreshComment(comment: Comment, scrollTo: Boolean)

    fun showCommentContent(commentContent: CommentContent?)

    fun enableSend()

    fun disableSend()

    fun hideKeyboard()

    /**
     * The text may be null, so an implementation must decide whether null is valid.
     */
    fun isCommentValid(text: String?): Boolean

    fun getCommentText(comment: Comment?): String?

    fun showNotice(message: String?)

    fun isPlaying(): Boolean

    fun isAudioLoaded(audioMessage: AudioMessage?): Boolean

    fun showCommenter(commenter: Commenter?)

    fun loadImage(originalUrl: String, imageView: ImageView?)

    fun showImages(images: List<Image>)

    fun scrollToPosition(count: Int)

    fun showWarning(message: String?)

    fun showImage(image: Image?)

    fun scrollToBottom()
}
