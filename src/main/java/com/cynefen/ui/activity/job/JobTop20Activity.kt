/*
 * Shows top-20 job lists split into category tabs, paged horizontally inside a pull-to-refresh
 * layout. JobTop20Presenter, built with this activity as its view, supplies the pager adapter and
 * tab titles through setAdapter and showTabs, and switches the loading, empty and error states.
 * User input flows back to it: tab taps call selectCategory, pulls call load(true) and the retry
 * button calls reload. onCreate wires every listener first and calls showLoading last.
 */
package com.cynefen.ui.activity.job

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import carbon.widget.ProgressBar
import com.cynefen.R
import com.cynefen.mv_.job.presenter.JobTop20Presenter
import com.cynefen.mv_.view.job.JobTop20View
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class JobTop20Activity : BaseActivity(), JobTop20View {

    override fun getPageName(): String {
        return getString(R.string.stat_page_job_top20)
    }

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    private val viewPager: ViewPager by bindView(R.id.view_pager)

    /**
     * NONE skips synchronization; the presenter is reached only from this activity's lifecycle
     * methods and listener callbacks.
     */
    private val presenter: JobTop20Presenter by lazy(LazyThreadSafetyMode.NONE) {
        JobTop20Presenter(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_top20)
        setToolbarTitleRes(R.string.text_job_top20_title)
        btnRetry.onClick {
            presenter.reload()
        }

        setupTabListener()
        setupSwipeRefresh()
        setupPageListener()

        presenter.showLoading()
    }

    private fun setupTabListener() {
        // setOnTabSelectedListener replaces any earlier listener; each selection both moves the
        // pager and tells the presenter which category index is now active.
        tabLayout.setOnTabSelectedListener(object : TabSelectedListenerAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.getPosition()
                viewPager.setCurrentItem(position)
                presenter.selectCategory(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Nothing to do
            }
        })
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull calls load(true), while the retry button uses reload() instead.
                presenter.load(true)
            }

        })
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500,
                R.color.md_amber_500, R.color.md_pink_500)
    }

    private fun setupPageListener() {
        // Keeps the tab indicator following swipes; together with the tab listener above, tabs and
        // pages track each other in both directions.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Nothing to do
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Nothing to do
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh is disabled while a horizontal drag is in progress so the two
                // gestures do not compete; it is turned back on only at SCROLL_STATE_IDLE, so it
                // stays off through SETTLING until the page comes to rest.
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> swipeRefreshLayout.setEnabled(true)
                    ViewPager.SCROLL_STATE_DRAGGING -> swipeRefreshLayout.setEnabled(false)
                }
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter) {
        viewPager.setAdapter(adapter)
    }

    override fun setLoading(loading: Boolean) {
        // Stopping also ends the swipe spinner, whichever way the load began; starting shows only
        // the progress bar and leaves the swipe spinner as it is.
        if (!loading) {
            swipeRefreshLayout.setRefreshing(false)
            progress.setVisibility(View.GONE)
        } else {
            progress.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The empty and error panels are kept mutually exclusive: showing one hides the other.
     */
    override fun showEmpty() {
        emptyView.setVisibility(View.VISIBLE)
        errorView.setVisibility(View.GONE)
    }

    override fun hideEmpty() {
        emptyView.setVisibility(View.GONE)
    }

    override fun showError() {
        errorView.setVisibility(View.VISIBLE)
        emptyView.setVisibility(View.GONE)
    }

    override fun hideError() {
        errorView.setVisibility(View.GONE)
    }

    override fun showTabs(tabs: List<String>) {
        // Existing tabs are removed so each call rebuilds the strip from the given titles in list
        // order; an empty list leaves no tabs.
        tabLayout.removeAllTabs()
        for (i in tabs) {
            val tabView = layoutInflater.inflate(R.layout.tab_view_job_top20, tabLayout, false)
            val title = tabView.findViewById(R.id.tab_pager_title) as TextView
            title.setText(i)
            val tab = tabLayout.newTab()
            tab.setCustomView(tabView)
            tabLayout.addTab(tab)
        }
    }

    override fun openJob(id: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun selectTab(index: Int) {
        // An index with no tab yields null and nothing happens; a real selection goes through the
        // tab listener, moving the pager and calling selectCategory, unless that tab is already
        // selected.
        tabLayout.getTabAt(index)?.select()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's loading state once the activity is destroyed.
        presenter.hideLoading()
    }
}
