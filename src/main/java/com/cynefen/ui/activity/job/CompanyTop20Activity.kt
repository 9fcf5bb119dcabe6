/*
 * Shows a tabbed, paged list of companies with pull-to-refresh, a progress bar, and empty and
 * error panels that never show together. onCreate inflates the layout before any bound view is
 * read, wires the retry button, tabs, refresh gesture and pager, and then calls the presenter.
 * Tabs and pager stay in step both ways: selecting a tab moves the pager and passes the index to
 * the presenter, while swiping the pager selects the matching tab. The CompanyTop20View overrides
 * set the pager adapter and tabs, switch the loading, empty and error states, and open a company
 * screen.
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
import com.cynefen.mv_.job.CompanyShareView as CompanyTop20Presenter
import com.cynefen.mv_.job.presenter.CompanyTopPresenter
import com.cynefen.mv_.view.job.CompanyTop20View
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class CompanyTop20Activity : BaseActivity(), CompanyTop20View {
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val emptyView: LinearLayout by bindView(R.id.empty_view)
    private val errorView: LinearLayout by bindView(R.id.error_view)
    private val btnRetry: Button by bindView(R.id.btn_retry)
    private val progress: ProgressBar by bindView(R.id.progress)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    private val viewPager: ViewPager by bindView(R.id.view_pager)
    /**
     * Created on first use with no locking; every access shown comes from onCreate, onDestroy or
     * UI callbacks on the main thread. The activity is passed as all three constructor arguments.
     */
    private val presenter: CompanyTop20Presenter by lazy(LazyThreadSafetyMode.NONE) { CompanyTopPresenter(this, this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any bindView property is read, because those properties find their views
        // in this content on first access.
        setContentView(R.layout.activity_job_top20)
        setToolbarTitleRes(R.string.text_company_top20_title)
        btnRetry.onClick {
            presenter.dismiss()
        }
        setupTabLayout()
        setupSwipeRefresh()
        setupViewPager()
        presenter.showLoading()
    }

    private fun setupTabLayout() {
        // Clearing first means a second call replaces the listener instead of adding another.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = tab.position
                viewPager.currentItem = index
                presenter.showMessage(index)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            presenter.setLoading(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
    }

    private fun setupViewPager() {
        // Copies pager swipes back into the tab selection: a swipe to page 2 selects tab 2, which
        // runs onTabSelected again and sets currentItem to the page already shown.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(newPosition: Int) {

            }

            override fun onPageScrolled(oldPosition: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Pull-to-refresh is disabled while the pager is being dragged
            override fun onPageScrollStateChanged(state: Int) {
                // SETTLING is not matched, so after a drag, refresh stays disabled until the pager
                // reaches IDLE.
                when (state) {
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
     * Turning loading off clears both the pull-to-refresh spinner and the progress bar. Turning it
     * on shows only the progress bar, because the refresh spinner is started by the gesture
     * itself.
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

    override fun setTabs(tabs: List<String>) {
        // Existing tabs are removed first, so repeated calls replace the tabs instead of adding to
        // them; an empty list leaves the bar blank.
        tabLayout.removeAllTabs()
        tabs.forEach {
            // Inflated against tabLayout to get its layout params but not attached; the tab takes
            // the view as its custom view.
            val view = layoutInflater.inflate(R.layout.tab_view_job_top20, tabLayout, false)
            (view.findViewById(R.id.tab_pager_title) as TextView).text = it
            val tab = tabLayout.newTab().apply {
                customView = view
            }
            // TabLayout selects the first tab added, which fires onTabSelected for index 0.
            tabLayout.addTab(tab)
        }
    }

    override fun openCompany(id: String) {
        this@CompanyTop20Activity.startActivity<CompanyActivity>(CompanyActivity.EXTRA_COMPANY_ID to id)
    }

    override fun selectTab(position: Int) {
        // getTabAt returns null for a position out of range, for example 5 when there are three
        // tabs, and then nothing is selected.
        val tab = tabLayout.getTabAt(position)
        tab?.let { tab.select() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.hideLoading()
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_company_top20)
    }
}
