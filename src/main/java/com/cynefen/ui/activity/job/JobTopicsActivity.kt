/*
 * Shows a list of job topics in a RecyclerView whose adapter is owned by JobTopicsPresenter, and
 * implements JobTopicsView so the presenter can toggle the progress bar, the empty and error
 * views, and open links. User events (retry tap, scrolling near the end, pull-to-refresh) are
 * passed straight to presenter methods. The presenter is built on first use, which happens in
 * onCreate after the layout is set.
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
import com.cynefen.adapter.job.JobTopicsAdapter
import com.cynefen.mv_.job.presenter.JobTopicsPresenter
import com.cynefen.mv_.view.job.JobTopicsView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class JobTopicsActivity : BaseActivity(), JobTopicsView {

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)

    private val recyclerView: RecyclerView by bindView(R.id.rv_job_topics)

    private val emptyView: LinearLayout by bindView(R.id.empty_view)

    private val errorView: LinearLayout by bindView(R.id.error_view)

    private val btnRetry: Button by bindView(R.id.btn_retry)

    private val progress: ProgressBar by bindView(R.id.progress)

    /**
     * NONE skips synchronization; every access here comes from lifecycle or view callbacks, which
     * Android runs on the main thread.
     */
    private val presenter: JobTopicsPresenter by lazy(LazyThreadSafetyMode.NONE) {
        JobTopicsPresenter(this, this)
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_job_topics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_topics)
        setToolbarTitleRes(R.string.text_job_topics_title)
        btnRetry.onClick {
            presenter.notifyTopicsChanged()
        }
        // The adapter is attached before the presenter's first call in onCreate.
        setupRecyclerView()
        presenter.showLoading()
    }


    override fun openUrl(url: String) {
        startActivity<WebViewActivity>(WebViewActivity.EXTRA_URL to url)
    }

    private fun setupRecyclerView() {
        // The same adapter is later cast to JobTopicsAdapter, so getAdapter must return that type
        // or the scroll listener throws ClassCastException.
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(this, R.color.bg_color, 10, true))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Relies on the LinearLayoutManager set below; a null RecyclerView here would fail
                // the cast.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                // Load more topics once the list nears its end, unless the adapter reports it is busy
                if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {
                    if (!(presenter.getAdapter() as JobTopicsAdapter).isLoading()) {
                        presenter.clearTopics()
                    }
                }
            }

        })
        // The pull gesture shows SwipeRefreshLayout's own spinner, which setLoading(false) later
        // clears.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.setRefreshing(true)
        }
        swipeRefreshLayout.setColorSchemeResources(
                R.color.md_blue_500,
                R.color.md_teal_500,
                R.color.md_amber_500,
                R.color.md_pink_500)
    }

    /**
     * Hiding also ends the swipe spinner, so one call clears both indicators whichever way loading
     * began.
     */
    override fun setLoading(show: Boolean) {
        if (show) {
            progress.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        }
    }

    /**
     * Empty and error views are never left visible together: showing either one hides the other.
     */
    override fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    override fun showErrorView() {
        errorView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    override fun hideErrorView() {
        errorView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy.
        presenter.hideLoading()
    }
}
