/*
 * Lists job fairs in a RecyclerView whose adapter belongs to JobFairsPresenter, and acts as that
 * presenter's view. Scrolling can request another page through loadMore, pull-to-refresh calls
 * setRefreshing(true), and Retry calls reload. The presenter reports progress through
 * onLoadingChanged, which reuses setLoading, and it shows empty or error states or opens a live
 * screen through openLive.
 */
package com.cynefen.ui.activity.job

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
import com.cynefen.adapter.job.JobFairAdapter
import com.cynefen.mv_.job.presenter.JobFairsPresenter
import com.cynefen.mv_.view.job.JobFairsView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.startActivity

class JobFairsActivity : BaseActivity(), JobFairsView {

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.rv_job_fairs)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    /**
     * First accessed by getAdapter() in initRecyclerView, so the presenter is built during
     * onCreate, before showLoading. Access is unsynchronized and belongs on the main thread.
     */
    private val presenter: JobFairsPresenter by lazy(LazyThreadSafetyMode.NONE) {
        JobFairsPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_fairs)
        setToolbarTitleRes(R.string.text_job_fairs_title)
        btnRetry.setOnClickListener {
            presenter.reload()
        }
        initRecyclerView()
        presenter.showLoading()
    }

    override fun openLive(liveId: String, subscribedThisJobFairJustNow: Boolean) {
        // The just-subscribed extra is only added when it is true. Otherwise it is left out, and
        // LiveActivity receives no value for that key.
        if (!subscribedThisJobFairJustNow) {
            startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
        } else {
            startActivity<LiveActivity>(
                    LiveActivity.EXTRA_LIVE_ID to liveId,
                    LiveActivity.EXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW to true)
        }
    }

    /**
     * Loading reports from the presenter share setLoading. False stops the refresh spinner and
     * hides the progress bar.
     */
    override fun onLoadingChanged(loading: Boolean) {
        setLoading(loading)
    }

    private fun initRecyclerView() {
        // The presenter owns the adapter. The scroll listener casts this same instance to
        // JobFairAdapter, so getAdapter() must return that type.
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // This is the LinearLayoutManager set just above, which LoadMoreChecker needs.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {
                    // onScrolled fires many times during one scroll. While the adapter's isLoading
                    // is true, those repeat calls are skipped instead of asking for another page.
                    if (!(presenter.getAdapter() as JobFairAdapter).isLoading) {
                        presenter.loadMore()
                    }
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener {
            // The swipe gesture already shows the spinner. setLoading(false) is what turns it off.
            presenter.setRefreshing(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
    }

    override fun setLoading(enabled: Boolean) {
        if (!enabled) {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
        }

    }

    /**
     * As on the other screens, empty and error views never show together: each show call hides the
     * other view.
     */
    override fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideEmpty() {
        emptyView.visibility = View.GONE
    }

    override fun showError() {
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideError() {
        errorView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_job_fairs)
    }
}
