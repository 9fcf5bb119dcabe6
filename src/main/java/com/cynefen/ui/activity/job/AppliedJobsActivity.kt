/*
 * Paged list of the jobs the user has applied to. AppliedJobsPresenterImpl supplies the adapter
 * and data, and reports back through the AppliedJobsView callbacks. setLoading drives both
 * spinners, showEmpty and showError switch the placeholder panels, and openJob opens a job.
 * Scrolling near the end asks for another page unless the adapter reports all loaded. Pulling down
 * calls setRefreshing(true) and the retry button calls retry. start is the last step of onCreate,
 * and destroy is called from onDestroy.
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
import com.cynefen.adapter.job.AppliedJobsAdapter
import com.cynefen.mv_.job.AppliedJobsView as AppliedJobsPresenter
import com.cynefen.mv_.job.presenter.AppliedJobsPresenterImpl
import com.cynefen.mv_.view.job.AppliedJobsView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import kotlin.LazyThreadSafetyMode.NONE

class AppliedJobsActivity : BaseActivity(), AppliedJobsView {

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.rv_applied_jobs)

    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)

    /**
     * Created on first access in onCreate. NONE skips locking, so every use stays on the main
     * thread.
     */
    private val presenter: AppliedJobsPresenter by lazy(NONE) {
        AppliedJobsPresenterImpl(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applied_jobs)
        setToolbarTitleRes(R.string.text_applied_jobs_title)
        btnRetry.onClick { presenter.retry() }
        setupRecyclerView()
        // start is called last, so the adapter and both listeners are attached before any data or
        // callback arrives.
        presenter.start()
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))

        // loads the next page when the list is scrolled near its end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // The cast holds because setupRecyclerView installs a LinearLayoutManager.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager

                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {

                    val adapter = presenter.getAdapter() as AppliedJobsAdapter
                    // While the adapter reports isAllLoaded, qualifying scrolls do nothing.
                    // Otherwise each one calls loadData.
                    if (adapter.isAllLoaded()) {
                        // do nothing
                    } else {
                        presenter.loadData()
                    }

                }
            }
        })
        // The pull gesture only notifies the presenter. The indicator is cleared later, when
        // setLoading(false) is called.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.setRefreshing(true)
        }
        swipeRefreshLayout.setColorSchemeResources(
                R.color.md_blue_500,
                R.color.md_teal_500,
                R.color.md_amber_500,
                R.color.md_pink_500)
    }

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * true shows only the progress bar. false hides it and also stops the swipe indicator, so a
     * pull-to-refresh spinner stays up until loading ends.
     */
    override fun setLoading(loadable: Boolean) {
        if (!loadable) {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
        }
    }

    /**
     * showEmpty and showError each hide the other panel, so after either call at most one is
     * visible. The hide methods touch only their own panel.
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
        // The presenter is torn down after the framework's own onDestroy has run.
        presenter.destroy()
    }

    override fun openJob(jid: String) {
        // The job id travels as the EXTRA_JOB_ID extra.
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to jid)
    }

    override fun getPageName(): String = getString(R.string.stat_page_applied_jobs)
}
