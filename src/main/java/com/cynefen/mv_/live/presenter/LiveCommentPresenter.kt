package com.cynefen.mv_.live.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.cynefen.CynefenApplication
import com.cynefen.adapter.live.LiveAdapter2
import com.cynefen.data.common.Image
import com.cynefen.event.LiveCommentDeleteEvent
import com.cynefen.event.NewLiveCommentEvent
import com.cynefen.event.UnsubscribedLiveEvent
import com.cynefen.mv_.live.LiveCommentsView
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.api.qiniu.RetrofitQiniuApi
import com.cynefen.mv_.model.dto.live.AudioMessage
import com.cynefen.mv_.model.dto.live.Comment
import com.cynefen.mv_.model.dto.live.CommentApiVO
import com.cynefen.mv_.model.dto.live.CommentBatch
import com.cynefen.mv_.model.dto.live.CommentContent
import com.cynefen.mv_.model.dto.live.Commenter
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveData
import com.cynefen.mv_.model.dto.live.ViewedLive
import com.cynefen.mv_.view.live.LiveView
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.job.CompanyActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.utils.DownloadHelper
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.player.AudioPlayer
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.cynefen.format.getCacheFile
import org.jetbrains.anko.startActivity
import de.greenrobot.event.EventBus
import rx.Observable
import java.io.File
import java.util.ArrayList

/**
 * The comments of one live (LiveActivity): loads the live and its comments, sends text, emoji and
 * recorded audio comments, and answers the taps of the comment rows (LiveAdapter2 calls it through
 * LiveCommentsView).
 */
class LiveCommentPresenter(private val activity: Activity,
                           private val view: LiveView,
                           private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider) : LiveCommentsView {

    private val api: LiveApi = RetrofitLivesApi()
    private var liveId: String? = null
    private var live: Live? = null
    private var subscribedJustNow = false
    private var guestOnly = false
    private var recording = false
    private val comments = ArrayList<LiveData>()
    private val adapter: LiveAdapter2 by lazy { LiveAdapter2(activity, this, comments) }
    private val me: Commenter by lazy { Commenter(CynefenApplication.instance.socialProfile) }

    override fun handleIntent(intent: Intent) {
        liveId = intent.getStringExtra(LiveActivity.EXTRA_LIVE_ID)
        subscribedJustNow = intent.getBooleanExtra(LiveActivity.EXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW, false)
    }

    /** Loads the live; a live the user has not joined shows its intro instead of the comments. */
    fun start() {
        EventBus.getDefault().register(this)
        api.getLive(liveId!!).filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ vo ->
            val result = vo.live!!
            live = result
            view.showTitle(result.title ?: "")
            if (result.subscribed == true || subscribedJustNow) {
                if (!TextUtils.isEmpty(result.notice)) {
                    view.showAnnouncement(result.notice!!)
                }
                reload()
            } else {
                view.showNotJoinedMessage()
                view.openIntro(result.liveId)
            }
        }, { e -> view.showWarning(ErrorMessages.toErrorMessage(e)) })
    }

    fun isGuestOnly() = guestOnly

    /** Only the guests' and the host's comments are listed while guestOnly is on. */
    fun setGuestOnly(guestOnly: Boolean) {
        this.guestOnly = guestOnly
        clearComments()
        reload()
    }

    fun openSetting() {
        live?.let { view.openSettings(it) }
    }

    fun sendMessage(message: String, isQuestion: Boolean) {
        val comment = Comment()
        comment.liveId = liveId
        comment.commenter = me
        comment.content = CommentContent().apply {
            generateTempId()
            type = CommentContent.TYPE_TEXT
            textMessage = message
            question = isQuestion
            createdAt = System.currentTimeMillis()
        }
        addComment(comment)
        view.uncheckQuestion()
        sendComment(comment)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
        adapter.clearData()
    }

    /** A comment pushed to this live (while guestOnly, the host's or a guest's): added at the end; while reading older comments a notification tells of it. */
    fun onEventMainThread(event: NewLiveCommentEvent) {
        val comment = event.comment
        if (comment.liveId != liveId || indexOf(comment.content?.id) >= 0 || guestOnly && comment.commenter?.role == Commenter.USER) return
        val reading = view.canScrollDown()
        comments.add(comment)
        adapter.notifyItemInserted(comments.size - 1)
        if (reading) view.setReplyNotificationVisible(true) else scrollToBottom()
        markRead()
    }

    /** The live's comments until now were seen in its room: My lives counts none of them unread. */
    private fun markRead() {
        api.reportViewedLives(listOf(ViewedLive(liveId, System.currentTimeMillis()))).filterValid().subscribeOnIo().bindUntilActivityDestroy(lifecycleProvider).subscribe({}, { e -> timber.log.Timber.e(e) })
    }

    /** A comment of this live deleted on the server. */
    fun onEventMainThread(event: LiveCommentDeleteEvent) {
        if (event.commentDelete.liveId != liveId) return
        val index = indexOf(event.commentDelete.commentId)
        if (index >= 0) {
            comments.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    /** This live was left (its settings' Unsubscribe): its room closes. */
    fun onEventMainThread(event: UnsubscribedLiveEvent) {
        if (event.liveId == liveId) activity.finish()
    }

    private fun commentAt(index: Int) = comments[index] as Comment

    private fun indexOf(contentId: String?) = comments.indexOfFirst { it is Comment && it.content?.id == contentId }

    /** Sends a comment again after a failure, or for the first time. */
    override fun sendComment(comment: Comment, notRefreshView: Boolean, showContentOnly: Boolean, showImage: Boolean, noScrollTop: Boolean, showPosition: Boolean, showCommenter: Boolean, showOriginal: Boolean, showAll: Boolean) {
        val content = comment.content!!
        content.state = CommentContent.STATE_SENDING
        refreshComment(comment, false)
        val request: Observable<CommentApiVO> = when (content.type) {
            CommentContent.TYPE_EMOJI -> api.likeComment(liveId!!, content.emoji!!.large)
            CommentContent.TYPE_SHARE -> api.getCommentReply(liveId!!, content.shareMessage!!.type, content.shareMessage!!.id!!)
            else -> api.replyComment(liveId!!, content.textMessage ?: "", if (content.question) LiveApi.QUESTION else null, null)
        }
        request.filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ vo ->
            replyComment(content.id, true, vo.comment ?: comment)
        }, { e ->
            replyComment(content.id, false, comment)
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    /** The answer to a sent comment: the server's comment replaces the local one, or it is marked failed. */
    override fun replyComment(content: String?, success: Boolean, comment: Comment) {
        val index = indexOf(content)
        if (index < 0) return
        if (success) {
            comment.content?.state = CommentContent.STATE_SENT
            updateComment(index, comment)
        } else {
            comment.content?.state = CommentContent.STATE_FAILED
            adapter.notifyItemChanged(index)
        }
    }

    override fun getSessionId(): String? = liveId

    /** Uploads a recorded audio file and sends it as an audio comment of the given duration. */
    override fun uploadFile(name: String?, file: File?, length: Long) {
        val index = indexOf(name)
        val comment = if (index >= 0) commentAt(index) else return
        comment.content!!.state = CommentContent.STATE_SENDING
        adapter.notifyItemChanged(index)
        RetrofitQiniuApi().upload(file!!, "live")
                .flatMap { result -> api.postTimedComment(liveId!!, null, null, result.uploadKey, length) }
                .filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ vo ->
                    replyComment(name, true, vo.comment ?: comment)
                }, { e ->
                    replyComment(name, false, comment)
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    /** Downloads the audio of a comment into its cache file; emits the file's path. */
    override fun uploadAudio(audioMessage: AudioMessage?): Observable<String> {
        audioMessage!!.downloading = true
        return DownloadHelper.getInstance(activity).download(audioMessage.url, android.net.Uri.fromFile(getCacheFile(audioMessage.url!!)))
                .observeOnMainThread()
                .doOnTerminate { audioMessage.downloading = false }
    }

    override fun isAudioLoaded(audioMessage: AudioMessage?): Boolean = audioMessage?.file?.exists() != true

    /** Whether the audio comment with this content id was played already (the played-audio store keeps it). */
    override fun isCommentValid(text: String?): Boolean = CynefenApplication.instance.appDataStore.readStateStore.isRead(text!!)

    /** Adds a comment at the end of the list, unless it is listed already. */
    override fun addComment(comment: Comment) {
        if (indexOf(comment.content?.id) >= 0) return
        comments.add(comment)
        adapter.notifyItemInserted(comments.size - 1)
        scrollToBottom()
    }

    override fun getCommentCount(): Int = comments.size

    override fun clearComments() {
        comments.clear()
        adapter.notifyDataSetChanged()
    }

    /** Loads the latest comments, or those before the first one shown once there are some. */
    override fun reload() {
        val first = comments.firstOrNull { it is Comment } as Comment?
        val batch = if (first == null) null else JSON.toJSONString(CommentBatch(20, true, first.content?.id, first.content?.createdAt))
        api.fetchComments(liveId!!, batch, if (guestOnly) Commenter.GUEST else null)
                .filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ vo ->
                    val loaded = vo.comments ?: emptyList()
                    comments.addAll(0, loaded)
                    adapter.notifyDataSetChanged()
                    onSuccess()
                    if (first == null) scrollToBottom() else scrollToPosition(loaded.size)
                    if (first == null) markRead()
                }, { e ->
                    onFailure()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    override fun onSuccess() = view.setRefreshing(false)

    override fun onFailure() = view.setRefreshing(false)

    override fun onRetry() = reload()

    override fun updateComment(index: Int, comment: Comment) {
        comments[index] = comment
        adapter.notifyItemChanged(index)
    }

    override fun refreshComment(comment: Comment, scrollTo: Boolean) {
        val index = indexOf(comment.content?.id)
        if (index < 0) return
        adapter.notifyItemChanged(index)
        if (scrollTo) scrollToPosition(index)
    }

    override fun getCommentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun getReplyAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun getMemberAdapter(): RecyclerView.Adapter<*> = adapter

    override fun scrollToPosition(count: Int) = view.scrollToPosition(count, false)

    /** Scrolls to the newest comment; the new-reply notification is no longer needed. */
    override fun scrollToBottom() {
        view.scrollToPosition(comments.size - 1, true)
        view.setReplyNotificationVisible(false)
    }

    override fun showLoading() = view.setLoading(true)

    override fun hideLoading() = view.setLoading(false)

    override fun setLoading(isLoading: Boolean) = view.setLoading(isLoading)

    override fun showMessage(message: String?) = view.openCareer(message!!)

    /** The own avatar opens the user's own career. */
    override fun showEmpty() = view.openCareer(me.uid!!)

    // The comment room has no empty view, no send switch and no streaming-type choice, so
    // hideEmpty, focusInput, clearInput, enableSend and disableSend have nothing to do here.
    override fun hideEmpty() {}

    override fun showCommenter(commenter: Commenter?) = view.showToast(commenter?.name)

    /** Opens the images of the comments around the tapped one in the gallery. */
    override fun loadImage(originalUrl: String, imageView: ImageView?) {
        val contents = ArrayList<CommentContent>()
        comments.forEach { if (it is Comment && it.content?.image != null) contents.add(it.content!!) }
        view.openGallery(originalUrl, contents, imageView!!)
    }

    override fun showImages(images: List<Image>) {
        if (images.isNotEmpty()) showImage(images[0])
    }

    /** Sends an emoji comment. */
    override fun showImage(image: Image?) {
        val comment = Comment()
        comment.liveId = liveId
        comment.commenter = me
        comment.content = CommentContent().apply {
            generateTempId()
            type = CommentContent.TYPE_EMOJI
            emoji = image
            createdAt = System.currentTimeMillis()
        }
        addComment(comment)
        sendComment(comment)
    }

    /** An audio comment's play was asked for: it counts as played from now on, also in the room's next visits. */
    override fun showCommentContent(commentContent: CommentContent?) {
        commentContent?.audioMessage?.played = true
        commentContent?.id?.let { CynefenApplication.instance.appDataStore.readStateStore.markRead(it) }
        val index = indexOf(commentContent?.id)
        if (index >= 0) scrollToPosition(index)
    }

    override fun getCommentText(comment: Comment?): String? = comment?.content?.textMessage

    override fun showHint(hint: String?) = view.showToast(hint)

    override fun showTitle(title: String?) = view.showTitle(title ?: "")

    override fun showError(error: String?) {
        activity.startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to error)
    }

    override fun onSendFailed(error: String?) {
        activity.startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to error)
    }

    override fun showNotice(message: String?) {
        activity.startActivity<CompanyActivity>(CompanyActivity.EXTRA_COMPANY_ID to message)
    }

    override fun showWarning(message: String?) = view.openCareer(message!!)

    override fun startRecording() {
        recording = true
    }

    override fun stopRecording() {
        recording = false
    }

    override fun isRecording(): Boolean = recording

    /** Whether the audio of one of the listed comments is playing. */
    override fun isPlaying(): Boolean = comments.any { it is Comment && it.content?.audioMessage?.url?.let { url -> AudioPlayer.getInstance().isPlaying(android.net.Uri.parse(url)) } == true }

    override fun focusInput() {}

    override fun clearInput() {}

    override fun enableSend() {}

    override fun disableSend() {}

    override fun hideKeyboard() = ScreenUtils.hideKeyboard(activity)
}
