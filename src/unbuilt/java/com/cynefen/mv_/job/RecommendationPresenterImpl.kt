package com.cynefen.mv_.job

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.cynefen.adapter.job.RecommendationListAdapter
import com.cynefen.adapter.job.RecommendationPagerAdapter
import com.cynefen.event.JobViewedCountSyncronizedEvent
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.JobRecommendations
import com.cynefen.mv_.view.job.RecommendationView
import com.cynefen.rx.error.toErrorMessage
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import java.util.concurrent.TimeUnit

/**
 * The header side of JobDetailView is the full-time list and the content side is the internship
 * list. onSuccess, onRetry and onFailure do nothing here.
 */
class RecommendationPresenterImpl(context: Context, private val view: RecommendationView, private val lifecycleProvider: com.m.a.b_2) : JobDetailView {

    private val api: JobApi = RetrofitJobsApi()
    private val pagerAdapter by lazy {
        RecommendationPagerAdapter(context, this)
    }
    private val fullTimesAdapter by lazy {
        RecommendationListAdapter(context, this)
    }
    private val fullTimesStickyHeaderAdapter by lazy {
        // Built from fullTimesAdapter's items, so first use also creates fullTimesAdapter.
        RecommendationListAdapter.RecommendationHeaderListAdapter(fullTimesAdapter.getItems(), context)
    }
    private val internshipsAdapter by lazy {
        RecommendationListAdapter(context, this)
    }
    private val internshipsStickyHeaderAdapter by lazy {
        RecommendationListAdapter.RecommendationHeaderListAdapter(internshipsAdapter.getItems(), context)
    }

    override fun onSuccess() {
    }

    override fun getHeaderAdapter(): RecyclerView.Adapter<*> {
        return provideFullTimesAdapter()
    }

    override fun getHeaderWrapper(): com.d.a.a.d_2 {
        return provideFullTimesStickyHeaderAdapter()
    }

    override fun getContentAdapter(): RecyclerView.Adapter<*> {
        return provideInternshipsAdapter()
    }

    override fun getContentWrapper(): com.d.a.a.d_2 {
        return provideInternshipsStickyHeaderAdapter()
    }

    override fun onRetry() {
    }

    override fun onFailure() {
    }


    fun providePagerAdapter(): RecommendationPagerAdapter {
        return pagerAdapter
    }

    fun provideFullTimesAdapter(): RecommendationListAdapter {
        return fullTimesAdapter
    }

    fun provideFullTimesStickyHeaderAdapter(): RecommendationListAdapter.RecommendationHeaderListAdapter {
        return fullTimesStickyHeaderAdapter
    }

    fun provideInternshipsAdapter(): RecommendationListAdapter {
        return internshipsAdapter
    }

    fun provideInternshipsStickyHeaderAdapter(): RecommendationListAdapter.RecommendationHeaderListAdapter {
        return internshipsStickyHeaderAdapter
    }

    fun loadRecommendations() {
        // Both kinds share this request; only the kind argument differs.
        val fetchRecommendations: (Int) -> rx.b_2<JobRecommendations> = { kind -> api.fetchJobRecommendations(kind).filterValid().d { it.result } }
        view.setEnabled(true)
        // Full-time and internship recommendations are fetched together and delivered as one list
        rx.b_2.b(fetchRecommendations(Job.KIND_FULL_TIME), fetchRecommendations(Job.KIND_INTERNSHIP),
                { recommendations1: JobRecommendations, recommendations2: JobRecommendations -> listOf(recommendations1, recommendations2) })
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .a({ recommendations ->
                    view.setEnabled(false)
                    view.hideLoading()

                    // Index 0 holds full-time and index 1 holds internship, following the argument
                    // order above. A null recommendation keeps the adapter's previous items.
                    if (recommendations.get(0).recommendation != null) {
                        fullTimesAdapter.setRecommendations(recommendations.get(0).recommendation!!)
                    }
                    if (recommendations.get(1).recommendation != null) {
                        internshipsAdapter.setRecommendations(recommendations.get(1).recommendation!!)
                    }
                    pagerAdapter.notifyRecommendationsChanged()
                    // Tabs appear only when both lists have items.
                    if (fullTimesAdapter.itemCount > 0 && internshipsAdapter.itemCount > 0) {
                        view.showTabs()
                    } else {
                        view.hideTabs()
                    }
                    // The empty view appears only when neither list has items.
                    if (fullTimesAdapter.itemCount == 0 && internshipsAdapter.itemCount == 0) {
                        view.showEmptyView()
                    } else {
                        view.hideEmptyView()
                    }

                    // Refresh timing comes from the full-time response only.
                    scheduleRefresh(recommendations.get(0).duration)
                }, {
                    view.setEnabled(false)
                    view.showLoading()
                    view.showWarning(it.toErrorMessage())
                })

    }

    // Counts down the remaining seconds and reloads once the duration has passed
    private fun scheduleRefresh(duration: Long) {
        // A negative duration schedules nothing, so no automatic reload happens.
        if (duration >= 0) {
            rx.b_2.a(0, 1, TimeUnit.SECONDS).e(duration + 1000, TimeUnit.MILLISECONDS)
                    .a(rx.a.b.a_2.a())
                    .a(lifecycleProvider.a(com.m.a.a_2.DESTROY))
                    .a({
                        view.showCountdown(duration / 1000 - it)
                    }, {
                        view.showWarning(it.toErrorMessage())
                    }, {
                        // Reloading schedules another countdown, so refreshes keep repeating while
                        // durations stay non-negative.
                        loadRecommendations()
                    })
        }
    }

    override fun showJob(id: String) {
        view.openJob(id)
    }

    fun refresh() {
        loadRecommendations()
    }

    // Registers with the event bus
    override fun showLoading() {
        a.a.a.c_2.a().a(this)
    }

    // Unregisters from the event bus
    override fun hideLoading() {
        a.a.a.c_2.a().b(this)
    }

    /**
     * The job id is updated in both lists because either may contain it.
     */
    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        fullTimesAdapter.updateJobView(event.jobId, event.currentViewCount)
        internshipsAdapter.updateJobView(event.jobId, event.currentViewCount)
    }

}
