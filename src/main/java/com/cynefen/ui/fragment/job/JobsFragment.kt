/*
 * Hosts a job list: a presenter provides the RecyclerView adapter and drives loading, while a
 * SearchJobViewDelegate renders the city, category, sort and kind filters. The same presenter
 * object is cast to JobFilterView and handed to the delegate, so filter choices flow back into it.
 * The presenter's filter callbacks on JobsView are forwarded straight to the delegate. Scrolling
 * near the end and swipe-to-refresh both call back into the presenter, and the navigation
 * callbacks start other activities. The delegate must exist before the presenter starts, because
 * its forwarded callbacks depend on it.
 */
package com.cynefen.ui.fragment.job

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.adapter.job.SearchJobAdapter
import com.cynefen.module.job.exclusive.ExclusiveJobActivity
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Category
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.job.JobFilterView
import com.cynefen.mv_.job.JobListView2
import com.cynefen.mv_.job.presenter.SearchJobPresenter
import com.cynefen.mv_.view.job.JobsView
import com.cynefen.support.util.LoadMoreChecker
import com.cynefen.ui.activity.job.AppliedJobsActivity
import com.cynefen.ui.activity.job.FavoriteJobsActivity
import com.cynefen.ui.activity.job.JobActivity
import com.cynefen.ui.activity.job.JobRecommendationActivity
import com.cynefen.ui.activity.job.SearchJobViewDelegate
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration

class JobsFragment : BaseFragment(), JobsView {
    /**
     * LazyThreadSafetyMode.NONE skips locking; here the presenter is reached only from fragment
     * lifecycle methods and UI listeners.
     */
    private val presenter: JobListView2 by lazy(LazyThreadSafetyMode.NONE) {
        SearchJobPresenter(this, activity, this)
    }
    /**
     * Assigned in onViewCreated; every filter callback below forwards to it and throws
     * UninitializedPropertyAccessException if it is called before then.
     */
    private lateinit var searchJobViewDelegate: SearchJobViewDelegate
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val recyclerView: RecyclerView by bindView(R.id.rv_jobs)
    private val progress: ProgressBar by bindView(R.id.progress)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Requires the presenter to implement JobFilterView as well; otherwise this cast throws
        // ClassCastException.
        val filterView: JobFilterView = presenter as JobFilterView
        searchJobViewDelegate = SearchJobViewDelegate(activity, filterView, view)
        // Started last, so any callback it makes right away finds the adapter attached and the
        // delegate assigned.
        presenter.onCreate()
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = presenter.getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SimpleDividerDecoration(activity, R.color.bg_color, 10, false))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Request the next page near the end of the list unless the adapter is already loading
                if (LoadMoreChecker.shouldLoadMore(dy, recyclerView?.layoutManager as LinearLayoutManager)) {
                    // Assumes the presenter's adapter is a SearchJobAdapter; its isLoading flag
                    // keeps repeated scroll events from firing overlapping page requests.
                    val adapter = presenter.getAdapter() as SearchJobAdapter
                    if (!adapter.isLoading()) {
                        presenter.onSuccess()
                    }
                }
            }

        })
        swipeRefreshLayout.setOnRefreshListener({
            // Pull-to-refresh reapplies the current sort and filter with true as the argument; the
            // spinner stops when setLoading(false) arrives.
            presenter.applySortFilter(true)
        })
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
    }

    /**
     * Turning loading on only shows the progress bar and leaves the swipe spinner to the user's
     * gesture; turning it off stops both indicators.
     */
    override fun setLoading(enabled: Boolean) {
        if (!enabled) {
            swipeRefreshLayout.isRefreshing = false
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
        }
    }

    override fun openWebPage(url: String) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, WebViewActivity::class.java, arrayOf(WebViewActivity.EXTRA_URL to url))
    }

    /**
     * Jumps to the first row at once, without a smooth scroll.
     */
    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    override fun setCityName(keyword: String?) {
        searchJobViewDelegate.setCityName(keyword)
    }

    override fun refreshCities() {
        searchJobViewDelegate.refreshCities()
    }

    /**
     * The selection type and index arrays pass through unchanged, and the delegate interprets
     * them.
     */
    override fun setCityPath(selectionType: Int, cities: List<City>, selections: IntArray) {
        searchJobViewDelegate.setCityPath(selectionType, cities, selections)
    }

    override fun setSelectedCities(citySelections: IntArray) {
        searchJobViewDelegate.setSelectedCities(citySelections)
    }

    override fun refreshCategories() {
        searchJobViewDelegate.refreshCategories()
    }

    override fun setCategoryName(keyword: String?) {
        searchJobViewDelegate.setCategoryName(keyword)
    }

    override fun setCategoryPath(selectionType: Int, categories: List<Category>, selections: IntArray) {
        searchJobViewDelegate.setCategoryPath(selectionType, categories, selections)
    }

    override fun setSortName(name: String?) {
        searchJobViewDelegate.setSortName(name)
    }

    override fun refreshSorts() {
        searchJobViewDelegate.refreshSorts()
    }

    override fun setSortList(sorts: List<Sort>, selectedIndices: IntArray?) {
        searchJobViewDelegate.setSortList(sorts, selectedIndices)
    }

    override fun setKindName(name: String?) {
        searchJobViewDelegate.setKindName(name)
    }

    override fun refreshKinds() {
        searchJobViewDelegate.refreshKinds()
    }

    override fun setKindList(kinds: List<Kind>, selectedIndices: IntArray?) {
        searchJobViewDelegate.setKindList(kinds, selectedIndices)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The presenter is released only after super.onDestroy has returned.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Each of these two entries logs an analytics event under its own key before it opens its
     * screen with no extras.
     */
    override fun openTodayRecommend() {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "job_list_today_recommend")
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, JobRecommendationActivity::class.java, emptyArray())
    }

    override fun openExclusiveJobs() {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "job_list_exclusive")
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, ExclusiveJobActivity::class.java, emptyArray())
    }

    /**
     * The job id reaches JobActivity as the EXTRA_JOB_ID extra.
     */
    override fun openJobDetail(id: String) {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, JobActivity::class.java, arrayOf(JobActivity.EXTRA_JOB_ID to id))
    }

    override fun openFavoriteJobs() {
        startActivity(Intent(activity, FavoriteJobsActivity::class.java))
    }

    override fun openAppliedJobs() {
        startActivity(Intent(activity, AppliedJobsActivity::class.java))
    }

}
