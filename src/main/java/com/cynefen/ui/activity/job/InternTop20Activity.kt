/*
 * Shows job categories as tabs over a ViewPager and acts as the view that JobTopPresenter drives.
 * The presenter supplies the pager adapter and tab titles, reports loading, empty and error
 * states, and asks for a job to be opened. User actions go back to the presenter: choosing a tab
 * calls selectCategory, pull-to-refresh calls load(true), and Retry calls reload. onCreate
 * registers every listener before presenter.showLoading(), so tabs that the presenter adds later
 * already move the pager and report the category.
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
import com.cynefen.mv_.job.presenter.JobTopPresenter
import com.cynefen.mv_.view.job.JobTop20View
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import org.jetbrains.anko.startActivity

class InternTop20Activity : BaseActivity(), JobTop20View {

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    private val viewPager: ViewPager by bindView(R.id.view_pager)
    /**
     * Built on first access, which is presenter.showLoading() in onCreate, because the listener
     * lambdas read the property only when they run. NONE skips locking, so this must only be
     * touched on the main thread. The activity is passed in all three constructor slots.
     */
    private val presenter: JobTopPresenter by lazy(LazyThreadSafetyMode.NONE) {
        JobTopPresenter(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_top20)
        setToolbarTitleRes(R.string.text_intern_top20_title)
        btnRetry.setOnClickListener {
            presenter.reload()
        }
        initTabs()
        initRefresh()
        initViewPager()
        presenter.showLoading()
    }

    private fun initTabs() {
        // Removes any earlier listeners so that a tab selection has only this single effect on the
        // pager and the presenter.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The pager moves first, then the presenter is told the category. When a swipe
                // selects the tab, currentItem already equals position, so only the presenter call
                // has any effect.
                viewPager.currentItem = position
                presenter.selectCategory(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun initRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            presenter.load(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
    }

    private fun initViewPager() {
        // Keeps the tab indicator in step with swipes. Selecting a tab from a swipe fires
        // onTabSelected above, so a swipe also reaches presenter.selectCategory.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

            // Pull-to-refresh is disabled while the pager is being dragged
            override fun onPageScrollStateChanged(state: Int) {
                // SETTLING matches neither branch and leaves the flag alone, so refresh stays
                // disabled until the pager is idle again.
                when(state) {
                    ViewPager.SCROLL_STATE_IDLE -> swipeRefreshLayout.isEnabled = true
                    ViewPager.SCROLL_STATE_DRAGGING -> swipeRefreshLayout.isEnabled = false
                }
            }

        })
    }

    override fun setAdapter(adapter: PagerAdapter) {
        viewPager.adapter = adapter
    }

    /**
     * False clears both the pull-to-refresh spinner and the progress bar. True shows only the
     * progress bar, because the swipe gesture already shows its own spinner.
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
     * Empty and error never show together: showing one hides the other, while each hide method
     * touches only its own view.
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

    override fun showTabs(tabs: List<String>) {
        // Clears old tabs so a repeated call replaces the set instead of appending. Adding the
        // first tab selects it, which moves the pager to 0 and calls presenter.selectCategory(0).
        tabLayout.removeAllTabs()
        for (text in tabs) {
            // Passing tabLayout with attachToRoot false gives the custom view the parent's layout
            // params without attaching it. The Tab attaches it.
            val customView = layoutInflater.inflate(R.layout.tab_view_job_top20, tabLayout, false)
            val titleTv = customView.findViewById(R.id.tab_pager_title) as TextView
            titleTv.text = text
            val tab = tabLayout.newTab().setCustomView(customView)
            tabLayout.addTab(tab)
        }
    }

    override fun openJob(id: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun selectTab(position: Int) {
        // getTabAt returns null for an out-of-range position, so that call does nothing.
        tabLayout.getTabAt(position)?.select()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_intern_top20)
    }
}
