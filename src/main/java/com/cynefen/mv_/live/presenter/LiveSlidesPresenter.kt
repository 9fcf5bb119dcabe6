/*
 * Loads the slides for one live id into a LiveSlidesAdapter and shows the outcome through a
 * LiveCommentView. handleIntent must run first to set liveId. setLoading makes the request, and
 * showEmpty and showLoading both call it with false. The howto text from the latest successful
 * response is stored for refresh to display.
 */
package com.cynefen.mv_.live.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.cynefen.adapter.live.LiveSlidesAdapter
import com.cynefen.mv_.live.LiveRecordsView2
import com.cynefen.mv_.live.view2.LiveCommentView
import com.cynefen.mv_.model.api.live.LiveStreamingApi
import com.cynefen.mv_.model.api.live.net.RetrofitLiveStreamingApi
import com.cynefen.mv_.model.dto.live.Slide
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.live.LiveSlidesActivity
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class LiveSlidesPresenter(private val view: LiveCommentView,
                          private val activity: Activity,
                          private val lifecycleProvider: ActivityLifecycleProvider) : LiveRecordsView2 {

    /**
     * Set by handleIntent and used as the id for every getSlides request.
     */
    private var liveId: String = ""

    private val api: LiveStreamingApi = RetrofitLiveStreamingApi()

    /**
     * Created on first use, whether from getAdapter or from a successful fetch, and given this
     * presenter as its second argument.
     */
    private val adapter: LiveSlidesAdapter by lazy { LiveSlidesAdapter(activity, this) }
    private var howto: String? = null

    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            liveId = intent.getStringExtra(LiveSlidesActivity.extraLiveId)
        }
    }

    override fun setLoading(loading: Boolean) {
        // Passing false turns the view's indicator on before the request; passing true runs the
        // request without turning it on.
        if (!loading) {
            view.setLoading(true)
        }
        api.getSlides(liveId).filterValid().subscribeOnIo().observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ vo ->
            view.setLoading(false)
            view.hideCommentInput()

            adapter.setSlides(vo.slides)

            // An empty slide list clears the comments; otherwise the view scrolls to the bottom.
            if (vo.slides.isEmpty()) {
                view.clearComments()
            } else {
                view.scrollToBottom()
            }

            // Overwritten by each successful response, even with null, which makes refresh show
            // nothing.
            howto = vo.howto
        }, { e ->
            view.setLoading(false)
            // On failure the comment input is shown, the reverse of the success path, which hides
            // it.
            view.showCommentInput()
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    /**
     * An unchecked cast of the lazily built adapter to the generic ViewHolder type.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun showEmpty() {
        setLoading(false)
    }

    override fun showSlide(slide: Slide) {
        // Only the slide's id is passed to the view as a comment.
        view.appendComment(slide.id)
    }

    override fun showLoading() {
        setLoading(false)
    }

    override fun refresh() {
        // Does not fetch again; it only shows the stored howto text, if there is any.
        howto?.let {
            view.showCommentError(it)
        }
    }

    override fun hideLoading() {

    }

}
