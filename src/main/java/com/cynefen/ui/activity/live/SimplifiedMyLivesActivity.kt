/*
 * Lists the user's lives in a RecyclerView fed by SimplifiedMyLivesPresenter's adapter, with
 * pull-to-refresh, a progress bar, and empty and error panels. As a LiveActionView, the activity
 * takes calls from the presenter that toggle those panels, end loading, open LiveActivity for a
 * live id, or ask the user to confirm sending a live. Each of the three confirmation dialogs
 * routes its confirm callback to a different presenter method, passing the id it was given.
 * showLiveInfo ends the flow by reporting success, opening the live and finishing with RESULT_OK.
 */
package com.cynefen.ui.activity.live

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.mv_.live.presenter.SimplifiedMyLivesPresenter
import com.cynefen.mv_.live.view2.LiveActionView
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.startActivity

class SimplifiedMyLivesActivity : BaseActivity(),LiveActionView {
    companion object {
        const val shareJobAction = "action_share_job"
        const val shareCompanyAction = "action_share_company"
        const val shareCareerAction = "action_share_career"
        const val extraJobId = "EXTRA_JOB_ID"
        const val extraCompanyId = "EXTRA_COMPANY_ID"
        const val extraUserId = "EXTRA_USER_ID"
        const val requestCode = 1060
    }

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.rv_lives)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView :LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress : ProgressBar by bindView(R.id.progress)


    private val presenter: SimplifiedMyLivesPresenter by lazy(LazyThreadSafetyMode.NONE) {
        SimplifiedMyLivesPresenter(this,this,this)
    }

    override fun getPageName(): String = getString(R.string.stat_page_my_lives)

    /**
     * All wiring happens here: the adapter is attached first, then the presenter gets the launch
     * intent, and only after that is setLoading(true) called on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_lives)
        setToolbarTitleRes(R.string.text_my_lives)
        btnRetry.setOnClickListener {
            presenter.showEmpty()
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2,
                R.color.swipe_refresh_color3,
                R.color.swipe_refresh_color4)
        // A pull gesture calls the presenter's setLoading with false, the opposite flag from the
        // startup call below.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.setLoading(false)
        }
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this,R.color.bg_color,1,true))
        presenter.handleIntent(intent)
        presenter.setLoading(true)
    }


    /**
     * showActions and showActionError each show one panel and hide the other, while the two hide
     * methods touch only their own panel.
     */
    override fun showActions() {
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideActions() {
        errorView.visibility = View.GONE
    }

    override fun showActionError() {
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideActionError() {
        emptyView.visibility = View.GONE
    }

    /**
     * false hides the progress bar and stops the swipe indicator; true only shows the progress
     * bar.
     */
    override fun setLoading(isLoading: Boolean) {
        if (!isLoading) {
            progress.visibility = View.GONE
            swipeRefreshLayout.isRefreshing = false
        } else {
            progress.visibility = View.VISIBLE
        }
    }

    override fun showActionMessage(liveId: String) {
        startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
    }

    /**
     * The message is live.title formatted into text_confirm_sharing_to; the listener ignores its
     * dialog and button arguments and passes live with jobId to presenter.showPlayer.
     */
    override fun followLive(live: Live, jobId: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to,live.title),
                getString(R.string.text_send),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    presenter.showPlayer(live, jobId)
                })
    }

    /**
     * Same dialog text and buttons as followLive, but confirming passes companyId to
     * presenter.showShare.
     */
    override fun unfollowLive(live: Live, companyId: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to,live.title),
                getString(R.string.text_send),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, i ->
                    presenter.showShare(live, companyId)
                })
    }

    /**
     * Same dialog again, but confirming passes uid to presenter.showReplay.
     */
    override fun likeLive(live: Live, uid: String) {
        showTwoButtonDialog(getString(R.string.text_confirm_sharing_to,live.title),
                getString(R.string.text_send),
                getString(R.string.text_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    presenter.showReplay(live, uid)
                })
    }

    /**
     * setResult precedes finish so the caller sees RESULT_OK; the success message is shown and
     * LiveActivity is started for live.liveId before this screen closes.
     */
    override fun showLiveInfo(live: Live) {
        setResult(Activity.RESULT_OK)
        showErrorRes(R.string.text_share_success)
        showActionMessage(live.liveId)
        finish()
    }

}
