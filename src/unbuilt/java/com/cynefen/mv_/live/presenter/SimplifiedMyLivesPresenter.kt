package com.cynefen.mv_.live.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.lifecycle.rx.ActivityEvent
import com.lifecycle.rx.LifecycleProvider
import com.cynefen.adapter.live.SimplifiedMyLivesAdapter
import com.cynefen.common.error.toErrorMessage
import com.cynefen.mv_.live.LiveStreamView2
import com.cynefen.mv_.live.view2.LiveActionView
import com.cynefen.mv_.model.api.live.LivesApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class SimplifiedMyLivesPresenter(
        private val view: LiveActionView,
        private val activity: Activity,
        private val lifecycleProvider: LifecycleProvider) : LiveStreamView2 {

    /**
     * Compared in showLive to choose which attach call a picked live goes through.
     */
    companion object {
        const val STATE_NONE = 0
        const val STATE_JOB = 1
        const val STATE_COMPANY = 2
        const val STATE_USER = 3

        /**
         * Sent to getCommentReply as the target type, paired with the matching id.
         */
        const val TYPE_JOB = "job"
        const val TYPE_COMPANY = "company"
        const val TYPE_CAREER = "career"
    }

    /**
     * Lazy because the adapter takes this presenter, which is created only on first access.
     */
    private val adapter by lazy { SimplifiedMyLivesAdapter(activity, this) }
    private val subscriptionLivesApi: LivesApi = RetrofitLivesApi()
    private val livesApi: LivesApi by lazy { RetrofitLivesApi() }
    // Decides which target a chosen live is attached to, set from the intent action
    private var state: Int = STATE_NONE
    private lateinit var jobId: String
    private lateinit var companyId: String
    private lateinit var uid: String

    override fun getAdapter2(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Unchecked cast: generic types are erased, so nothing is checked at runtime.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun setLoading(hasLivesInAdapter: Boolean) {
        // The view is marked busy only when lives are already listed.
        if (hasLivesInAdapter) {
            view.enabled = true
        }
        // A missing subscription list becomes an empty list, so the success path shows the action
        // error instead of failing.
        val source = subscriptionLivesApi.subscribeLives(emptyList())
                .subscribeOnIo()
                .map { vo -> vo.subscription ?: emptyList() }
                .filterValid()
                .observeOnMainThread()

        // Dropped on activity destroy so no callback touches a destroyed view.
        source.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        { lives ->
                            view.enabled = false
                            view.hideActions()
                            // The adapter takes the list even when it is empty, clearing earlier
                            // lives.
                            adapter.lives = lives
                            if (lives.isEmpty()) {
                                view.showActionError()
                            } else {
                                view.hideActionError()
                            }
                        },
                        { e ->
                            view.enabled = false
                            // On failure the adapter keeps its previous lives.
                            view.showActions()
                            view.showWarning(e.toErrorMessage())
                        }
                )
    }

    override fun showLive(live: Live) {
        // Each id is read only under its matching state; handleIntent sets that state only after
        // assigning and checking that id.
        if (state == STATE_JOB) {
            view.showPlayer(live, jobId)
            return
        }
        if (state == STATE_COMPANY) {
            view.showShare(live, companyId)
            return
        }
        if (state == STATE_USER) {
            view.showReplay(live, uid)
            return
        }
        // STATE_NONE falls through to here.
        view.showActionMessage(live.liveId)
    }

    override fun showEmpty() {
        setLoading(true)
    }

    override fun handleIntent(intent: Intent) {
        val action = intent.action
        if (action == SimplifiedMyLivesActivity.shareJobAction) {
            jobId = intent.getStringExtra(SimplifiedMyLivesActivity.EXTRA_JOB_ID)
            // The check comes before the state change, so a rejected intent leaves the previous
            // state in place.
            if (jobId.isEmpty()) throw IllegalArgumentException("jobId must not be empty")
            state = STATE_JOB
            return
        }
        if (action == SimplifiedMyLivesActivity.shareCompanyAction) {
            companyId = intent.getStringExtra(SimplifiedMyLivesActivity.EXTRA_COMPANY_ID)
            if (companyId.isEmpty()) throw IllegalArgumentException("companyId must not be empty")
            state = STATE_COMPANY
            return
        }
        if (action == SimplifiedMyLivesActivity.shareCareerAction) {
            uid = intent.getStringExtra(SimplifiedMyLivesActivity.EXTRA_USER_ID)
            if (uid.isEmpty()) throw IllegalArgumentException("uid must not be empty")
            state = STATE_USER
            return
        }
        // Any other or null action clears the target.
        state = STATE_NONE
    }

    override fun showPlayer(live: Live, jobId: String) {
        // Busy while the request runs; cleared on both success and failure.
        view.enabled = true
        livesApi.getCommentReply(live.liveId, TYPE_JOB, jobId)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.enabled = false
                            // The live is shown only after the server accepts the attachment.
                            view.showLive(live)
                        },
                        { e ->
                            view.enabled = false
                            view.showWarning(e.toErrorMessage())
                        }
                )
    }

    override fun showShare(live: Live, companyId: String) {
        view.enabled = true
        livesApi.getCommentReply(live.liveId, TYPE_COMPANY, companyId)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.enabled = false
                            view.showLive(live)
                        },
                        { e ->
                            view.enabled = false
                            view.showWarning(e.toErrorMessage())
                        }
                )
    }

    override fun showReplay(live: Live, uid: String) {
        view.enabled = true
        livesApi.getCommentReply(live.liveId, TYPE_CAREER, uid)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.enabled = false
                            view.showLive(live)
                        },
                        { e ->
                            view.enabled = false
                            view.showWarning(e.toErrorMessage())
                        }
                )
    }
}
