/*
 * Shows a job-exploring list in a pull-to-refresh RecyclerView whose adapter comes from
 * ExplorePresenter, and implements ExploreView so the presenter can call back into the screen.
 * onViewCreated wires the list and refresh gesture first, then starts the presenter, and
 * onDestroyView stops the presenter before the view goes away. The presenter reports loading
 * through showLoading and showProgressDialog. It asks for navigation through the open methods,
 * each of which launches an activity, some with extras.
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
import com.cynefen.module.job.exclusive.ExclusiveJobActivity
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.job.presenter.ExplorePresenter
import com.cynefen.mv_.view.job.ExploreView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.job.CompanyActivity
import com.cynefen.ui.activity.job.CompanySelectionsActivity
import com.cynefen.ui.activity.job.CompanyTop20Activity
import com.cynefen.ui.activity.job.InternTop20Activity
import com.cynefen.ui.activity.job.JobFairsActivity
import com.cynefen.ui.activity.job.JobRecommendationActivity
import com.cynefen.ui.activity.job.JobTop20Activity
import com.cynefen.ui.activity.job.JobTopicsActivity
import com.cynefen.ui.activity.live.LiveActivity
import com.cynefen.ui.activity.webview.WebViewActivity
import com.cynefen.ui.fragment.BaseFragment
import com.cynefen.ui.widget.decoration2.SectionDividerDecoration
import org.jetbrains.anko.startActivity

class JobExploreFragment : BaseFragment(), ExploreView {

  /**
   * Built on first access, which is setupRecyclerView asking for the adapter; activity!! throws if
   * the fragment is not attached by then. NONE skips locking, so first access must not race across
   * threads.
   */
  private val presenter: ExplorePresenter by lazy(LazyThreadSafetyMode.NONE) {
    ExplorePresenter(this, activity!!, this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_job_explore, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The list gets the presenter's adapter, layout manager and refresh listener before
    // presenter.onCreate is called.
    setupRecyclerView()
    presenter.onCreate()
  }

  override fun onDestroyView() {
    // The presenter is stopped before the superclass tears the view down.
    presenter.onDestroy()
    super.onDestroyView()
  }

  private fun setupRecyclerView() {
    recyclerView.adapter = presenter.getAdapter()
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.addItemDecoration(
        SectionDividerDecoration(activity, R.color.transparent, 10, false, false)
    )
    // A pull only asks the presenter to refresh; the spinner stays until showLoading(false) clears
    // it.
    swipeRefreshLayout.setOnRefreshListener { presenter.setRefreshing(true) }
    swipeRefreshLayout.setColorSchemeResources(R.color.md_blue_500, R.color.md_teal_500, R.color.md_amber_500, R.color.md_pink_500)
  }

  private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)

  private val recyclerView: RecyclerView by bindView(R.id.rv_content)

  private val progress: ProgressBar by bindView(R.id.progress)

  /**
   * true shows only the progress bar and leaves the swipe spinner alone; false hides both.
   */
  override fun showLoading(enabled: Boolean) {
    if (!enabled) {
      swipeRefreshLayout.isRefreshing = false
      progress.visibility = View.GONE
    } else {
      progress.visibility = View.VISIBLE
    }
  }

  override fun openTodayRecommendation() {
    activity!!.startActivity<JobRecommendationActivity>()
  }

  override fun openExclusiveJobs() {
    activity!!.startActivity<ExclusiveJobActivity>()
  }

  override fun openJobTop20() {
    activity!!.startActivity<JobTop20Activity>()
  }

  override fun openInternTop20() {
    activity!!.startActivity<InternTop20Activity>()
  }

  override fun openCompanyTop20() {
    activity!!.startActivity<CompanyTop20Activity>()
  }

  override fun openJobTopic(topic: JobTopic) {
    // A topic whose url is null opens nothing.
    topic.url?.let {
      activity!!.startActivity<WebViewActivity>(WebViewActivity.getExtraUrlKey() to it)
    }
  }

  override fun openLive(liveId: String, justSubscribed: Boolean) {
    // With justSubscribed false, only the live id is sent; otherwise the subscribed-just-now extra
    // is added as true.
    if (!justSubscribed) {
      activity!!.startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
    } else {
      activity!!.startActivity<LiveActivity>(
          LiveActivity.EXTRA_LIVE_ID to liveId,
          LiveActivity.EXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW to true
      )
    }
  }

  override fun openCompany(companyId: String) {
    activity!!.startActivity<CompanyActivity>(CompanyActivity.EXTRA_COMPANY_ID to companyId)
  }

  /**
   * The cast requires the host activity to be a BaseActivity, else it throws ClassCastException.
   */
  override fun showProgressDialog(loading: Boolean) {
    (activity as BaseActivity).setLoading(loading)
  }

  /**
   * These three use the fragment's own startActivity with an explicit Intent and send no extras.
   */
  override fun openCompanySelections() {
    startActivity(Intent(activity, CompanySelectionsActivity::class.java))
  }

  override fun openJobFairs() {
    startActivity(Intent(activity, JobFairsActivity::class.java))
  }

  override fun openJobTopics() {
    startActivity(Intent(activity, JobTopicsActivity::class.java))
  }
}
