/*
 * Loads the user's subscribed lives into a list adapter and sends a chosen live to a job, company
 * or user target. `handleIntent` must run before `showLive`, because it sets `state` and the one
 * matching `lateinit` id that `showLive` passes to the view. `setLoading` fetches subscriptions on
 * the IO scheduler and delivers them on the main thread to the adapter. `showPlayer`, `showShare`
 * and `showReplay` each post `getCommentReply` with a type tag and an id, then show the live's
 * info. Every subscription is tied to the activity's DESTROY event.
 */
package com.cynefen.mv_.live.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.adapter.live.SimplifiedMyLivesAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.live.LiveStreamView2
import com.cynefen.mv_.live.view2.LiveActionView
import com.cynefen.mv_.model.api.live.LiveApi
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
        private val lifecycleProvider: ActivityLifecycleProvider) : LiveStreamView2 {

    companion object {
        /**
         * Values for `state`; `STATE_NONE` means no target id was read from the intent.
         */
        const val STATE_NONE = 0
        const val STATE_JOB = 1
        const val STATE_COMPANY = 2
        const val STATE_USER = 3

        /**
         * Passed as the second argument of `getCommentReply`; `TYPE_CAREER` is the one sent with a
         * user id.
         */
        const val TYPE_JOB = "job"
        const val TYPE_COMPANY = "company"
        const val TYPE_CAREER = "career"
    }

    /**
     * Lazy because it needs `activity`; the adapter gets this presenter as its second argument.
     */
    private val adapter by lazy { SimplifiedMyLivesAdapter(activity, this) }
    /**
     * Two separate instances: this eager one serves only `setLoading`, and the lazy `livesApi`
     * serves the three posting methods.
     */
    private val subscriptionLivesApi: LiveApi = RetrofitLivesApi()
    private val livesApi: LiveApi by lazy { RetrofitLivesApi() }
    // Decides which target a chosen live is attached to, set from the intent action
    private var state: Int = STATE_NONE
    /**
     * Only the id matching the intent action is assigned; reading an unassigned one throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var jobId: String
    private lateinit var companyId: String
    private lateinit var uid: String

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The cast is unchecked and succeeds at runtime because generic arguments are erased.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * The spinner is shown only when the flag is true; both callbacks below clear it either way.
     */
    override fun setLoading(hasLivesInAdapter: Boolean) {
        if (hasLivesInAdapter) {
            view.setLoading(true)
        }
        // A null `subscription` becomes an empty list, so the success callback always gets a list.
        val source = subscriptionLivesApi.subscribeLives(emptyList())
                .subscribeOnIo()
                .filterValid()
                .map { vo -> vo.subscription ?: emptyList() }
                .observeOnMainThread()

        // Binding to DESTROY drops the callbacks once the activity is destroyed, so a late
        // response touches no dead view.
        source.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        { lives ->
                            view.setLoading(false)
                            // On success the actions are hidden and the adapter is replaced; zero
                            // lives clears the list and shows the action error.
                            view.hideActions()
                            adapter.setLives(lives)
                            if (lives.isEmpty()) {
                                view.showActionError()
                            } else {
                                view.hideActionError()
                            }
                        },
                        { e ->
                            view.setLoading(false)
                            // On failure the adapter keeps its old lives, and the actions come
                            // back so the user can act again.
                            view.showActions()
                            view.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }

    /**
     * The branches are checked in order and each returns; with `STATE_NONE` only the live's id
     * goes to `showActionMessage`.
     */
    override fun showLive(live: Live) {
        if (state == STATE_JOB) {
            view.followLive(live, jobId)
            return
        }
        if (state == STATE_COMPANY) {
            view.unfollowLive(live, companyId)
            return
        }
        if (state == STATE_USER) {
            view.likeLive(live, uid)
            return
        }
        view.showActionMessage(live.liveId)
    }

    override fun showEmpty() {
        // Reloads the list with the spinner shown.
        setLoading(true)
    }

    /**
     * For each known action the extra is stored, an empty id raises `IllegalArgumentException`
     * before `state` changes, and then `state` is set. Any other action resets `state` to
     * `STATE_NONE`.
     */
    override fun handleIntent(intent: Intent) {
        val action = intent.action
        if (action == SimplifiedMyLivesActivity.shareJobAction) {
            jobId = intent.getStringExtra(SimplifiedMyLivesActivity.extraJobId)
            if (jobId.isEmpty()) throw IllegalArgumentException("jobId must not be empty")
            state = STATE_JOB
            return
        }
        if (action == SimplifiedMyLivesActivity.shareCompanyAction) {
            companyId = intent.getStringExtra(SimplifiedMyLivesActivity.extraCompanyId)
            if (companyId.isEmpty()) throw IllegalArgumentException("companyId must not be empty")
            state = STATE_COMPANY
            return
        }
        if (action == SimplifiedMyLivesActivity.shareCareerAction) {
            uid = intent.getStringExtra(SimplifiedMyLivesActivity.extraUserId)
            if (uid.isEmpty()) throw IllegalArgumentException("uid must not be empty")
            state = STATE_USER
            return
        }
        state = STATE_NONE
    }

    override fun showPlayer(live: Live, jobId: String) {
        // The spinner is shown before the request and cleared in both callbacks.
        view.setLoading(true)
        // `subscribeOnIo` moves the whole upstream to IO even though it comes after `filterValid`;
        // only valid replies reach the success callback.
        livesApi.getCommentReply(live.liveId, TYPE_JOB, jobId)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.setLoading(false)
                            view.showLiveInfo(live)
                        },
                        { e ->
                            view.setLoading(false)
                            view.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }

    /**
     * Same flow as `showPlayer`, sent with `TYPE_COMPANY` and the company id.
     */
    override fun showShare(live: Live, companyId: String) {
        view.setLoading(true)
        livesApi.getCommentReply(live.liveId, TYPE_COMPANY, companyId)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.setLoading(false)
                            view.showLiveInfo(live)
                        },
                        { e ->
                            view.setLoading(false)
                            view.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }

    /**
     * Same flow as `showPlayer`, sent with `TYPE_CAREER` and the user id.
     */
    override fun showReplay(live: Live, uid: String) {
        view.setLoading(true)
        livesApi.getCommentReply(live.liveId, TYPE_CAREER, uid)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe(
                        { success ->
                            view.setLoading(false)
                            view.showLiveInfo(live)
                        },
                        { e ->
                            view.setLoading(false)
                            view.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }
}
