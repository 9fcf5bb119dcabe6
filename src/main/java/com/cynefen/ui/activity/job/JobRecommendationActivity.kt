/*
 * Shows today's recommended jobs in a ViewPager whose adapter comes from a presenter, with a
 * countdown to the next update. The presenter is built with this activity as its view and drives
 * the screen through the view callbacks: countdown text, building or hiding tabs, the empty and
 * error panels, the progress indicator and opening a job. onCreate sets the content view before
 * touching the bound views or the presenter, and starts loading only after the pager, its tab sync
 * listener and the retry button are wired.
 */
package com.cynefen.ui.activity.job

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.RecommendationPresenterImpl
import com.cynefen.mv_.view.job.JobRecommendationView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class JobRecommendationActivity : BaseActivity(), JobRecommendationView {

    override fun getPageName(): String {
        return getString(R.string.stat_page_job_recommendation)
    }

    private val tvCountdown: TextView by bindView(R.id.tv_countdown)
    private val viewPager: ViewPager by bindView(R.id.viewpager)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    private val tabContainer: View by bindView(R.id.fl_tab_container)
    private val noResult: View by bindView(R.id.empty_view)
    private val errorView: View by bindView(R.id.error_view)
    private val progress: View by bindView(R.id.progress)
    /**
     * Created on first use, which happens in onCreate after setContentView; the activity fills all
     * three constructor slots.
     */
    private val presenter by lazy {
        RecommendationPresenterImpl(this, this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_recommendation)
        setToolbarTitleRes(R.string.text_today_recommendation)

        viewPager.setAdapter(presenter.providePagerAdapter())
        // The limit equals the page count read at this moment, so every page is kept alive instead
        // of being rebuilt when moving between tabs.
        viewPager.setOffscreenPageLimit(presenter.providePagerAdapter().getCount())

        // Moves the tab indicator when the user swipes pages; the tab listener added in setupTabs
        // handles the other direction.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        val retry = findViewById(R.id.btn_retry) as Button
        retry.onClick { presenter.refresh() }

        presenter.showLoading()
        presenter.loadRecommendations()
    }

    override fun showCountdown(time: Long) {
        // A zero or negative time shows "00:00:00" rather than formatting a negative value.
        val countdown = if (time > 0) formatCountdown(time) else "00:00:00"
        tvCountdown.setText(getString(R.string.text_next_update_time_countdown, countdown))
    }

    /**
     * Splits a count, treated as seconds, into hours, minutes and seconds; e.g. 3725 gives hour 1,
     * minute (3725 - 3600) / 60 = 2, second 3725 - 3600 - 120 = 5, so "01:02:05". Hours are not
     * wrapped, so 90000 gives "25:00:00".
     */
    private fun formatCountdown(time: Long): String {
        val hour = time / 60 / 60;
        val minute = (time - hour * 60 * 60) / 60
        val second = time - hour * 60 * 60 - minute * 60
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    override fun openJobDetail(id: String) {
        startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
    }

    override fun setupTabs() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs()
        }
        // Tabs are built only when there are at least two pages; otherwise tabContainer's
        // visibility is left unchanged, and hideTabs is the separate way to hide it.
        if (presenter.providePagerAdapter().getCount() > 1) {
            val tabViews = arrayOfNulls<View>(presenter.providePagerAdapter().getCount())
            for (i in 0..tabViews.size - 1) {
                val tabView = layoutInflater.inflate(R.layout.tab_view_community_top, tabLayout, false)
                val title = tabView.findViewById(R.id.tab_pager_title) as TextView
                // Only the first two positions get a title; any later tab keeps whatever text the
                // inflated layout has.
                when (i) {
                    0 -> title.setText(getString(R.string.text_job_intern));
                    1 -> title.setText(getString(R.string.text_job_full));
                }
                tabViews[i] = tabView
                val tab = tabLayout.newTab()
                tab.setCustomView(tabView)
                tabLayout.addTab(tab)
            }
            // Dropping earlier listeners means repeated setup leaves exactly one listener driving
            // the pager.
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.setCurrentItem(tab.getPosition())
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Nothing to do
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Nothing to do
                }
            })
            tabContainer.setVisibility(View.VISIBLE)
        }
    }

    override fun hideTabs() {
        tabContainer.setVisibility(View.GONE)
    }

    override fun showNoResult() {
        noResult.setVisibility(View.VISIBLE)
    }

    override fun hideNoResult() {
        noResult.setVisibility(View.GONE)
    }

    override fun showErrorView() {
        errorView.setVisibility(View.VISIBLE)
    }

    override fun hideErrorView() {
        errorView.setVisibility(View.GONE)
    }

    override fun setLoading(loading: Boolean) {
        progress.setVisibility(if (loading) View.VISIBLE else View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's loading state as the screen goes away.
        presenter.hideLoading()
    }
}
