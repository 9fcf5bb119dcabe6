/*
 * Lists favorite jobs in a paged RecyclerView with pull-to-refresh, a progress bar, and empty and
 * error panels that never show together. onCreate inflates the layout, wires retry, and attaches
 * the presenter's adapter and listeners before it calls presenter.start(). Scrolling near the end
 * asks the presenter for another page, and the refresh gesture goes through setRefreshing(true).
 * The FavoriteJobsView overrides switch the loading, empty and error states and open a job screen.
 * The presenter is released in onDestroy.
 */
package com.cynefen.ui.activity.job

import android.content.Intent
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
import com.cynefen.adapter.job.FavoriteJobAdapter
import com.cynefen.mv_.job.presenter.FavoriteJobsPresenter
import com.cynefen.mv_.view.job.FavoriteJobsView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.onClick

class FavoriteJobsActivity : BaseActivity(), FavoriteJobsView {
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.rv_favorite_jobs)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    /**
     * Created on first use with no locking; it is read only from onCreate, onDestroy and
     * main-thread callbacks.
     */
    private val presenter: FavoriteJobsPresenter by lazy(LazyThreadSafetyMode.NONE) { FavoriteJobsPresenter(this, this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the bound views are read, because bindView finds them in this layout.
        setContentView(R.layout.activity_favorite_jobs)
        setToolbarTitleRes(R.string.text_favorite_jobs_title)
        btnRetry.onClick {
            presenter.retry()
        }
        setupRecyclerView()
        presenter.start()
    }

    override fun openJob(id: String, useAction: Boolean) {
        val intent = Intent(this@FavoriteJobsActivity, JobActivity::class.java).apply {
            putExtra(JobActivity.EXTRA_JOB_ID, id)
            // With useAction the JobActivity intent also carries ACTION_FAVORITE; without it, only
            // the job id extra is sent.
            if (useAction) {
                action = JobActivity.ACTION_FAVORITE;
            }
        }
        startActivity(intent)
    }

    private fun setupRecyclerView() {
        // This is the same adapter instance that the scroll listener casts to FavoriteJobAdapter.
        // Setting a different adapter type would make that cast throw.
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this@FavoriteJobsActivity)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads the next page when scrolled near the end, unless a load is already running
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                // onScrolled fires for every scroll step, so the adapter's isLoading flag is the
                // only thing that stops repeated page requests; while it stays false, each step
                // that qualifies calls loadMore again.
                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager) && !(presenter.getAdapter() as FavoriteJobAdapter).isLoading) {
                    presenter.loadMore()
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener {
            // A refresh goes through setRefreshing(true), not through start().
            presenter.setRefreshing(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
    }

    /**
     * Turning loading off clears both the refresh spinner and the progress bar; turning it on
     * shows only the progress bar.
     */
    override fun setLoading(enabled: Boolean) {
        if (!enabled) {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
        }
    }

    /**
     * Showing one panel hides the other, while each hide method changes only its own panel.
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
        // The presenter is destroyed after the superclass teardown.
        presenter.destroy()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_favorite_jobs)
    }
}
