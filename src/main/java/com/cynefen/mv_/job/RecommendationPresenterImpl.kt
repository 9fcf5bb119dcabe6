/*
 * Loads full-time and internship job recommendations in parallel, fills one list adapter and one
 * sticky-header adapter per kind, and drives the view's loading, error, tab and no-result states.
 * After each successful load it starts a per-second countdown from the full-time result's
 * duration, and it calls loadRecommendations again when that countdown completes, so the two
 * methods keep restarting each other. All adapters are created lazily on first access, and this
 * presenter is passed to the list and pager adapters. Between showLoading and hideLoading the
 * presenter receives view-count events and forwards them to both list adapters.
 */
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
import com.cynefen.mv_.view.job.JobRecommendationView
import com.cynefen.rx.ErrorMessages
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import java.util.concurrent.TimeUnit

/**
 * The context is only captured by the lazy adapter initializers and is not kept in a field of its
 * own.
 */
class RecommendationPresenterImpl(context: Context, private val view: JobRecommendationView, private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider) : JobDetailView {

    private val api: JobApi = RetrofitJobsApi()
    /**
     * Holds the running countdown so that a new schedule can cancel it; it stays null until the
     * first successful load.
     */
    private var refreshSubscription: rx.Subscription? = null
    private val pagerAdapter by lazy {
        RecommendationPagerAdapter(context, this)
    }
    private val fullTimesAdapter by lazy {
        RecommendationListAdapter(context, this)
    }
    /**
     * Built from fullTimesAdapter.getItems(), so forcing this lazy value also creates the
     * full-time list adapter.
     */
    private val fullTimesStickyHeaderAdapter by lazy {
        RecommendationListAdapter.TimeHeaderAdapter(fullTimesAdapter.getItems(), context)
    }
    private val internshipsAdapter by lazy {
        RecommendationListAdapter(context, this)
    }
    private val internshipsStickyHeaderAdapter by lazy {
        RecommendationListAdapter.TimeHeaderAdapter(internshipsAdapter.getItems(), context)
    }

    override fun onSuccess() {
    }

    /**
     * JobDetailView's header slot is served by the full-time list, and its content slot by the
     * internship list.
     */
    override fun getHeaderAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return provideFullTimesAdapter()
    }

    override fun getHeaderWrapper(): com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter<RecyclerView.ViewHolder> {
        return provideFullTimesStickyHeaderAdapter()
    }

    override fun getContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return provideInternshipsAdapter()
    }

    override fun getContentWrapper(): com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter<RecyclerView.ViewHolder> {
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

    fun provideFullTimesStickyHeaderAdapter(): RecommendationListAdapter.TimeHeaderAdapter {
        return fullTimesStickyHeaderAdapter
    }

    fun provideInternshipsAdapter(): RecommendationListAdapter {
        return internshipsAdapter
    }

    fun provideInternshipsStickyHeaderAdapter(): RecommendationListAdapter.TimeHeaderAdapter {
        return internshipsStickyHeaderAdapter
    }

    fun loadRecommendations() {
        // Requests one kind, passes the response through filterValid and unwraps its result field.
        val fetchRecommendations: (Int) -> rx.Observable<JobRecommendations> = { kind -> api.getJobRecommendations(kind).filterValid().map { it.result } }
        view.setLoading(true)
        // Full-time and internship recommendations are fetched together and delivered as one list
        rx.Observable.zip(fetchRecommendations(Job.KIND_FULL_TIME), fetchRecommendations(Job.KIND_INTERNSHIP),
                { recommendations1: JobRecommendations, recommendations2: JobRecommendations -> listOf(recommendations1, recommendations2) })
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifecycleProvider)
                .subscribe({ recommendations ->
                    view.setLoading(false)
                    view.hideErrorView()

                    // A null recommendation list leaves that adapter's earlier items in place
                    // rather than clearing them.
                    if (recommendations.get(0).recommendation != null) {
                        fullTimesAdapter.setRecommendations(recommendations.get(0).recommendation!!)
                    }
                    if (recommendations.get(1).recommendation != null) {
                        internshipsAdapter.setRecommendations(recommendations.get(1).recommendation!!)
                    }
                    pagerAdapter.notifyRecommendationsChanged()
                    // Tabs appear only when both lists have items; with 5 full-time jobs and 0
                    // internships, tabs are hidden but the no-result view is also hidden.
                    if (fullTimesAdapter.itemCount > 0 && internshipsAdapter.itemCount > 0) {
                        view.setupTabs()
                    } else {
                        view.hideTabs()
                    }
                    if (fullTimesAdapter.itemCount == 0 && internshipsAdapter.itemCount == 0) {
                        view.showNoResult()
                    } else {
                        view.hideNoResult()
                    }

                    // Only the full-time response's duration drives the next refresh; the
                    // internship duration is ignored.
                    scheduleRefresh(recommendations.get(0).duration)
                }, {
                    // Runs when either request fails, because zip passes on the first error; the
                    // adapters keep whatever they held before.
                    view.setLoading(false)
                    view.showErrorView()
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })

    }

    // Counts down the remaining seconds and reloads once the duration has passed
    private fun scheduleRefresh(duration: Long) {
        // Cancelling first means that a repeated schedule replaces the earlier timer instead of
        // adding a second one.
        refreshSubscription?.unsubscribe()
        // A negative duration schedules nothing, so automatic reloading stops until another
        // successful load brings a non-negative duration.
        if (duration >= 0) {
            // Duration is treated as milliseconds: ticks start at once and repeat every second for
            // the duration plus one second, so a duration of 5000 gives a window of 6000 ms and
            // about six ticks.
            refreshSubscription = rx.Observable.interval(0, 1, TimeUnit.SECONDS).take(duration + 1000, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe({
                        // Shows the whole seconds left; with a duration of 5000, ticks 0 through 5
                        // show 5 down to 0.
                        view.showCountdown(duration / 1000 - it)
                    }, {
                        view.showWarning(ErrorMessages.toErrorMessage(it))
                    }, {
                        // Completion of the countdown starts a new load, which on success
                        // schedules the next countdown.
                        loadRecommendations()
                    })
        }
    }

    override fun showJob(id: String) {
        view.openJobDetail(id)
    }

    fun refresh() {
        loadRecommendations()
    }

    // Registers with the event bus
    override fun showLoading() {
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    // Unregisters from the event bus
    override fun hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this by its onEvent name while the presenter is registered; both adapters are
     * updated because the job id may be in either list.
     */
    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        fullTimesAdapter.updateJobView(event.jobId, event.currentViewCount)
        internshipsAdapter.updateJobView(event.jobId, event.currentViewCount)
    }

}
