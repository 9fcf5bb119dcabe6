/*
 * Runs the job search list and keeps its top sub-menu row in step with recommendation, exclusive
 * and unread counts. Search and count requests go through the Retrofit APIs and Rx transformers,
 * are bound to the lifecycle provider, and end up in the adapter. searchListJob is the row placed
 * first whenever a search fills the list. Its subMenuData is changed in place and then redrawn
 * with notifyDataSetChanged. The EventBus registration runs from onCreate to onDestroy, and the
 * onEvent handlers take count changes posted elsewhere and by this presenter itself, while several
 * JobListView2 callbacks only open other screens through the view.
 */
package com.cynefen.mv_.job.presenter

import de.greenrobot.event.EventBus
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.adapter.job.SearchJobAdapter
import com.cynefen.event.JobEvents
import com.cynefen.event.JobViewedCountSyncronizedEvent
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.settings.UserPrefs
import com.cynefen.jobstatus.ViewedJobTransformer
import com.cynefen.mv_.job.JobListView2
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.SearchApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.api.job.net.RetrofitSearchJobApi
import com.cynefen.mv_.model.dto.job.Ad
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.job.SearchJobSubMenuData
import com.cynefen.mv_.model.dto.job.SearchListJob
import com.cynefen.mv_.model.dto.job.SearchListJobApiVO
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.view.job.JobsView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.SyncManager

/**
 * Serves as the filter presenter through JobConditionPresenter, which receives the view twice, and
 * as the JobListView2 that the adapter receives as this.
 */
class SearchJobPresenter(private val view: JobsView, private val activity: Activity, private val lifecycleProvider: LifecycleProvider) : JobConditionPresenter(view, view,activity, lifecycleProvider), JobListView2 {

    /**
     * Stays null until loadRecommendations succeeds, and while it is null showLoading does
     * nothing.
     */
    private var recommendation: RecommendationCount? = null
    /**
     * Stays null until loadExclusiveRecommendations succeeds, and while it is null
     * onRefreshFinished does nothing.
     */
    private var exclusiveRecommendation : RecommendationCount? = null

    /**
     * Built lazily on first use, with this presenter passed as its second argument.
     */
    private val adapter: SearchJobAdapter
            by lazy { SearchJobAdapter(activity, this) }
    private val viewedJobLogic = CynefenApplication.instance.logicHelper.timestampStore
    /**
     * Reused across searches, so counts written into its subMenuData stay in place when a new
     * search rebuilds the list.
     */
    private var searchListJob = SearchListJob(SearchJobSubMenuData())
    private val searchJobApi: SearchApi = RetrofitSearchJobApi()
    private val jobsApi: JobApi = RetrofitJobsApi()

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The unchecked cast returns the adapter under the generic ViewHolder type that the
        // override requires.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onCreate() {
        // Registers this presenter with the EventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        // onEvent hears only later changes: Applied jobs counts the unread messages that came before the page opened
        EventBus.getDefault().post("unreadMessageCountSyncronized")
        restoreLocalConditions()
        loadRecommendations()
        loadExclusiveRecommendations()
        // Passing false makes prepareAndSearch receive true, because applySortFilter inverts the flag.
        applySortFilter(false)
    }

    override fun applySortFilter(silent: Boolean) {
        prepareAndSearch(!silent)
    }

    override fun updateFilterViews() {
        saveLocalConditions()
        // Conditions are saved before the request, and each result replaces the whole list, so 3
        // jobs give 4 rows: the filter row plus those 3.
        searchJobApi.searchJob(getSelectedCityCode(), getCityNames(), getSortValue(), getKindValue())
                .lift(ResultCheckTransformer())
                .map(SearchJobResultMapper)
                .lift(ViewedJobTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                        { jobs: List<SearchListJob> ->
                            view.setLoading(false)
                            val jobsWithRefine = mutableListOf<SearchListJob>()
                            jobsWithRefine.add(searchListJob)
                            if (jobs.isEmpty()) {
                                // A placeholder row keeps the filter row on screen with a
                                // no-result message.
                                jobsWithRefine.add(SearchListJob(SearchListJob.TYPE_NO_RESULT, activity.getString(R.string.text_search_job_no_result)))
                            } else {
                                jobsWithRefine.addAll(jobs)
                            }
                            view.scrollToTop()
                            adapter.setItems(jobsWithRefine)
                        },
                        { throwable ->
                            view.setLoading(false)
                            // On failure the previous results are dropped and only the filter row
                            // and an error row remain.
                            adapter.setItems(listOf(searchListJob, SearchListJob(SearchListJob.TYPE_ERROR, activity.getString(R.string.text_fetch_jobs_failure))))
                            view.showWarning(ErrorMessages.toErrorMessage(throwable))
                        }
                )
    }

    override fun onSuccess() {
        // Only asks for the next page when the current one came back full.
        if (adapter.getItems().isNotEmpty() && adapter.getItems().size >= 10) {
            // With a filter row plus 9 jobs the size is 10, which passes the check and requests
            // offset 9.
            adapter.showLoadMore()
            // The offset is the adapter's current item count, less the filter row at index 0.
            searchJobApi.searchJob(getSelectedCityCode(), getCityNames(), getSortValue(), getKindValue(), null, adapter.getItems().size - 1)
                    .lift(ResultCheckTransformer())
                    .compose(IoMainSchedulers.ioMainTransformer())
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(
                            { vo: SearchListJobApiVO ->
                                adapter.hideLoadMore()
                                // Appended pages take vo.result as received, without
                                // SearchJobResultMapper or ViewedJobTransformer.
                                adapter.appendItems(vo.result)
                                if (vo.result.isEmpty()) {
                                    // An empty page keeps the list as it is and only shows a
                                    // message.
                                    view.showErrorRes(R.string.text_no_more_jobs)
                                }
                            },
                            { e: Throwable ->
                                adapter.hideLoadMore()
                                view.showWarning(ErrorMessages.toErrorMessage(e))
                            }
                    )
        }
    }

    override fun onResume() {
        if(adapter.getItems().isEmpty()) {
            // Searches again only when the adapter holds nothing, because both outcomes of
            // updateFilterViews leave at least the filter row.
            prepareAndSearch(false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopLocation()
    }

    /**
     * Location is used only when no saved search conditions exist.
     */
    override fun isLocationEnabled() = isNoSavedConditions()

    override fun isMultilevelCategory() = true

    override fun getDefaultSort() = Sort(LATEST_LABEL, SORT_NEARBY_VALUE)

    override fun isSaveEnabled() = true

    override fun hasRelevanceSort() = true

    override fun onKindCleared() {
        // Job meta is shown while no kind is selected and hidden once one is selected.
        adapter.enableJobMeta()
    }

    override fun onKindSelected() {
        adapter.disableJobMeta()
    }

    private fun loadRecommendations() {
        // Sends the last batch id the user saw; errors are only logged.
        jobsApi.getRecommendationCount(PrefsStore.getLastJobRecommendationBatchId())
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                        { vo ->
                            recommendation = vo.result
                            // Read is true only when the returned batchId equals the stored id, so
                            // a stored "b1" matched by "b1" is read, and a null batchId yields
                            // false.
                            recommendation?.read = recommendation?.batchId?.equals(PrefsStore.getLastJobRecommendationBatchId()) ?: false
                            searchListJob.subMenuData?.recommendationCount = recommendation
                            // The whole list is redrawn because the sub-menu row's position is not
                            // tracked here.
                            adapter.notifyDataSetChanged()
                        },
                        ErrorLogAction
                )
    }

    private fun loadExclusiveRecommendations() {
        jobsApi.getExclusiveCount()
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                        { vo ->
                            exclusiveRecommendation = vo.result
                            // Read is true only when the stored update time equals the one just
                            // returned.
                            exclusiveRecommendation?.read = UserPrefs.lastExclusiveJobUpdateTime == exclusiveRecommendation?.updateTime
                            searchListJob.subMenuData?.exclusiveCount = exclusiveRecommendation
                            adapter.notifyDataSetChanged()
                        },
                        ErrorLogAction2
                )
    }

    override fun openJob(job: Job) {
        // Only the first open of a job marks it and redraws; later opens go straight to the detail
        // screen.
        if (job.viewedLocally != true) {
            job.viewedLocally = true
            adapter.notifyDataSetChanged()
        }
        view.openJobDetail(job.id)
    }

    override fun onRefreshFinished() {
        exclusiveRecommendation?.let {
            // A null updateTime is stored as 0.
            UserPrefs.lastExclusiveJobUpdateTime = it.updateTime?.toLong() ?: 0L
            exclusiveRecommendation?.read = true
            // This presenter's own onEvent also receives this event and repeats the same read
            // marking.
            EventBus.getDefault().post(JobEvents.exclusiveCountCleared)
            searchListJob.subMenuData?.exclusiveCount = exclusiveRecommendation
            adapter.notifyDataSetChanged()
            view.openExclusiveJobs()
        }
    }

    override fun onRefreshStarted() {
        // A pull-to-refresh reloads both counts and runs the search again.
        loadRecommendations()
        loadExclusiveRecommendations()
        applySortFilter(false)
    }

    override fun showLoading() {
        recommendation?.let {
            // An empty batchId does not overwrite the stored id, but the count is still marked
            // read.
            if (!TextUtils.isEmpty(it.batchId)) {
                PrefsStore.setLastJobRecommendationBatchId(it.batchId)
            }
            recommendation?.read = true
            // Other subscribers clear their recommendation count; this presenter's onEvent repeats
            // the marking.
            EventBus.getDefault().post(JobEvents.recommendCountCleared)
            searchListJob.subMenuData?.recommendationCount = recommendation
            adapter.notifyDataSetChanged()
            view.openTodayRecommend()
        }
    }

    override fun hideLoading() {
        // Only opens the favorite jobs screen.
        view.openFavoriteJobs()
    }

    override fun showEmpty(){
        // Only opens the applied jobs screen.
        view.openAppliedJobs()
    }

    override fun showMessage(url: String) {
        // Logs an analytics event carrying the url before opening the page.
        com.umeng.analytics.MobclickAgent.onEvent(activity, "jobs_ad", mapOf("url" to url))
        view.openWebPage(url)
    }

    override fun showAd(ad: Ad) {
        // Removes the given ad from the list.
        adapter.removeAd(ad)
    }

    /**
     * Subscribed by name through the EventBus; it updates the view count of one job in the
     * adapter.
     */
    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        adapter.updateJobView(event.jobId, event.currentViewCount)
    }

    fun onEvent(event: String) {
        // Strings are matched by value, and any string not listed is ignored.
        when (event) {
            JobEvents.recommendCountCleared -> {
                recommendation?.read = true
                searchListJob.subMenuData?.recommendationCount = recommendation
                adapter.notifyDataSetChanged()
            }
            JobEvents.exclusiveCountCleared -> {
                exclusiveRecommendation?.read = true
                searchListJob.subMenuData?.exclusiveCount = exclusiveRecommendation
                adapter.notifyDataSetChanged()
            }
            "unreadMessageCountSyncronized", "unreadMessageCountChanged" -> {
                // This case also handles the string posted in onCreate, so the count is filled in
                // as the page opens.
                val unReadCount = SyncManager.getInstance().getUnreadCount(202)
                searchListJob.subMenuData?.appliedUnreadCount = unReadCount
                adapter.notifyDataSetChanged()
            }
        }
    }
}
