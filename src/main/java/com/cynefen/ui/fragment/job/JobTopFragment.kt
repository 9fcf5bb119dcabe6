package com.cynefen.ui.fragment.job

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.event.JobEvents
import com.cynefen.mv_.job.RecommendationSectionView
import com.cynefen.mv_.job.presenter.SimpleListPresenter
import com.cynefen.mv_.view.job.JobTopView
import com.cynefen.support.StatisticsTracker
import com.cynefen.g.settings.StringResources
import com.cynefen.ui.activity.SyncManager
import com.cynefen.ui.activity.job.SearchJobActivity
import com.cynefen.ui.fragment.BlankFragment
import com.cynefen.ui.fragment.LazyLoadFragment
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import de.greenrobot.event.EventBus
import org.jetbrains.anko.onClick

/**
 * Two tabs, explore and jobs, built on the first lazy load rather than at view creation.
 */
class JobTopFragment : LazyLoadFragment(), JobTopView {

  private val presenter: RecommendationSectionView by lazy(LazyThreadSafetyMode.NONE) {
    SimpleListPresenter(this)
  }

  private lateinit var jobsBadge: TextView

  private val toolbarContainer: FrameLayout by bindView(R.id.fl_toolbar_container)

  private val viewPager: ViewPager by bindView(R.id.view_pager)

  private val tabLayout: TabLayout by bindView(R.id.tab_layout)

  private val search: ImageView by bindView(R.id.iv_search)


  companion object {
    // Indexed by tab position, so it must keep the same order and length as TAB_NAME.
    private val statPageNames: Array<String> = arrayOf(
        StringResources.getString(R.string.stat_page_job_explore),
        StringResources.getString(R.string.stat_page_jobs)
    )

    private val TAB_NAME: Array<String> = arrayOf(
        StringResources.getString(R.string.text_explore),
        StringResources.getString(R.string.text_mine2)
    )
  }

  override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater!!.inflate(R.layout.fragment_job_top, container, false)
    return view!!
  }

  override fun loadData() {
    toolbarContainer.visibility = View.VISIBLE
    viewPager.visibility = View.VISIBLE
    val customViews = arrayOfNulls<View>(TAB_NAME.size)
    for (i in customViews.indices) {
      // Not attached here; the tab takes it as its custom view.
      var customView = activity!!.layoutInflater.inflate(R.layout.tab_view_job_top, tabLayout, false)
      val title = customView.findViewById(R.id.tab_pager_title) as TextView
      title.setText(TAB_NAME[i])
      customViews[i] = customView
      val tab = tabLayout.newTab()
      tab.customView = customView
      tabLayout.addTab(tab)
    }
    // Tabs are added before the pager is linked, so the page-change listener has tabs to select.
    setupViewPager()
    // Position 1 is the jobs tab, which carries the badge. This needs at least two tabs.
    customViews[1]!!.apply {
      jobsBadge = this.findViewById(R.id.tv_badge) as TextView
    }
    search.onClick { presenter.notifyDataChanged() }
    // Registered only after the badge and pager are set, because onEvent touches both.
    EventBus.getDefault().register(this)
    // onEvent hears only later changes: the badge shows the unread count that came before the tab opened
    EventBus.getDefault().post("unreadMessageCountSyncronized")
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  private lateinit var adapter: TabPagerAdapter

  private fun setupViewPager() {
    adapter = TabPagerAdapter(childFragmentManager)
    // Pager swipes move the tab indicator, and the listener below moves the pager on tab taps.
    viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
    viewPager.adapter = adapter
    // With two pages, both stay alive and are not recreated when switching.
    viewPager.offscreenPageLimit = 2
    tabLayout.setOnTabSelectedListener(object : TabSelectedListenerAdapter() {
      override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
        // Start and end calls are paired per tab position for page statistics.
        StatisticsTracker.onPageStart(
            activity,
            statPageNames[tab.position]
        )
        presenter.removeItem(tab.position)
        EventBus.getDefault().post(adapter.getPageName(tab.position, true))
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        StatisticsTracker.onPageEnd(
            activity,
            statPageNames[tab.position]
        )
        EventBus.getDefault().post(adapter.getPageName(tab.position, false))
      }
    })
    presenter.clearItems()
    // The tabs were added before the listener, so the automatic first selection was never
    // reported. This records its start.
    StatisticsTracker.onPageStart(activity, statPageNames[viewPager.currentItem])
  }

  override fun openSearch() {
    startActivity(Intent(activity, SearchJobActivity::class.java))
  }

  /**
   * Position 0 is explore and 1 is jobs. Any other position gets a blank page.
   */
  private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
      return when (position) {
        0 -> JobExploreFragment()
        1 -> JobsFragment()
        else -> BlankFragment()
      }
    }

    override fun getCount(): Int {
      return TAB_NAME.size
    }

    override fun getPageTitle(position: Int): CharSequence {
      return TAB_NAME[position]
    }

    /**
     * onCreate picks the viewed-start event, otherwise the viewed-end event. It is null beyond the
     * two tabs.
     */
    fun getPageName(position: Int, onCreate: Boolean): String? {
      return when (position) {
        0 -> if (onCreate) JobEvents.exploreViewedStart else JobEvents.exploreViewedEnd
        1 -> if (onCreate) JobEvents.jobsViewedStart else JobEvents.jobsViewedEnd
        else -> null
      }
    }

  }

  /**
   * Receives String events from EventBus. Unknown strings are ignored.
   */
  fun onEvent(event: String) {
    when (event) {
      "unreadMessageCountSyncronized",
      "unreadMessageCountChanged" -> {
        // 202 is the unread counter type that drives the jobs badge
        updateJobsBadge(SyncManager.getInstance().getUnreadCount(202))
      }
      "event_switch_to_applied_jobs_tab", "event_switch_to_jobs_tab" -> {
        // With two pages, ViewPager clamps 2 to the last page, the jobs tab.
        viewPager.currentItem = 2
      }
      "event_main_tab_job_been_viewed_start" -> {
        // Mirrors the main tab's visibility onto the statistics of the current inner page.
        StatisticsTracker.onPageStart(activity, statPageNames[viewPager.currentItem])
      }
      "event_main_tab_job_been_viewed_end" -> {
        StatisticsTracker.onPageEnd(activity, statPageNames[viewPager.currentItem])
      }
    }
  }

  /**
   * Only visibility changes; zero or a negative count hides the badge.
   */
  private fun updateJobsBadge(count: Long) {
    if (count > 0) {
      jobsBadge.visibility = View.VISIBLE
    } else {
      jobsBadge.visibility = View.GONE
    }
  }

}
