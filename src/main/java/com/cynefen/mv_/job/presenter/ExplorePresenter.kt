/*
 * Builds the job "explore" tab as a presenter between an ExploreView and an ExploreAdapter.
 * setRefreshing zips five loaders into one list of ExploreData sections in a fixed order:
 * recommendation counts, topics, Top 20, company selections, then job fairs. The result replaces
 * the adapter data on the main thread. The two count objects are kept in fields so that click
 * handlers and EventBus events can flip their read flag and redraw. The other show* callbacks
 * record an analytics event and then ask the view to navigate. onCreate registers with EventBus
 * and starts the first load, and onDestroy unregisters.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.cynefen.adapter.job.ExploreAdapter
import com.cynefen.event.JobEvents
import com.cynefen.mv_.job.HomeTabView
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.ExploreData
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.view.job.ExploreView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages.toErrorMessage
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.settings.UserPrefs
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.umeng.analytics.MobclickAgent
import de.greenrobot.event.EventBus
import rx.Observable
import timber.log.Timber

class ExplorePresenter (
        private val view: ExploreView,
        private val activity: Activity,
        private val lifecycleProvider: LifecycleProvider) : HomeTabView{

    /**
     * The adapter is created on first use and receives this presenter along with the activity.
     */
    private val adapter: ExploreAdapter by lazy {
        ExploreAdapter(activity, this)
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    /**
     * The loading indicator gets the negation of the argument, so onCreate's setRefreshing(false)
     * calls showLoading(true). Both subscribe branches hide it again.
     */
    override fun setRefreshing(monitor: Boolean) {
        view.showLoading(monitor.not())
        // zip emits once every loader has produced its list, and concatenation order fixes the
        // section order on screen. Each loader except loadTop20 falls back to a list on error, so
        // one failing request leaves its section empty or at defaults instead of failing the whole
        // refresh.
        val combinedObservable = Observable.zip(
                loadRecommendations(),
                loadMostInterested(),
                loadTop20(),
                loadCompanySelections(),
                loadJobFairs(), {
            recommendation, jobTopics, top20, companySelections, jobFairs ->
            mutableListOf<ExploreData>().apply {
                addAll(recommendation)
                addAll(jobTopics)
                addAll(top20)
                addAll(companySelections)
                addAll(jobFairs)
            }
        })
        combinedObservable.subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    result ->
                    view.showLoading(false)
                    adapter.setData(result)
                }, {
                    throwable ->
                    view.showLoading(false)
                    view.showErrorToast(toErrorMessage(throwable))
                    Timber.e(throwable, "error in prepareCategoryAndSortConditions")
                })
    }

    /**
     * These fields hold the last fetched counts. The map steps in loadRecommendations set them,
     * and showRecommendation, showRecommendationCount and onEvent mark them read. Both stay null
     * until a fetch succeeds.
     */
    private var recommendation:RecommendationCount? = null
    private var exclusiveCount:RecommendationCount? = null

    /**
     * 加载职位推荐和独家推荐数量
     */
    private fun loadRecommendations(): Observable<List<ExploreData>> {
        // The stored batch id is sent with the request and also compared against the returned
        // batch id to decide the read flag.
        fun fetchRecommendationCount(): Observable<RecommendationCount?> {
            val lastIdStored = PrefsStore.getLastJobRecommendationBatchId()
            return jobsApi.getRecommendationCount(batchId = lastIdStored)
                    .filterValid()
                    .map {
                        vo ->
                        recommendation = vo.result
                        recommendation?.let {
                            recommendationCount ->
                            // 批次号与已保存的批次号一致时视为已读，无批次号时视为未读
                            recommendationCount.read = recommendationCount.batchId?.equals(PrefsStore.getLastJobRecommendationBatchId()) ?: false
                        }
                        recommendation
                    }

        }

        fun fetchExclusiveCount(): Observable<RecommendationCount?> {
            return jobsApi.getExclusiveCount()
                    .filterValid()
                    .map {
                        vo ->
                        exclusiveCount = vo.result
                        exclusiveCount?.let {
                            recommendationCount ->
                            val updateTimeStored = UserPrefs.lastExclusiveJobUpdateTime
                            val exclusiveCountUpdateTime = vo.result?.updateTime
                            // Read means the update time saved by showRecommendationCount equals
                            // the server's current updateTime. A newer server time therefore shows
                            // the item as unread again.
                            recommendationCount.read = updateTimeStored == exclusiveCountUpdateTime
                        }
                        exclusiveCount
                    }
        }
        // Both counts are packed into one two-element list, recommendation first and exclusive
        // second, inside a single TYPE_JOB_RECOMMEND_AND_EXCLUSIVE entry.
        return Observable.zip(
                fetchRecommendationCount(),
                fetchExclusiveCount(),
                {
                    recommendationCount, exclusiveCount ->
                    listOf(recommendationCount, exclusiveCount)
                })
                .flatMap {
                    recommendations ->
                    Observable.just(
                            listOf(
                                    ExploreData(ExploreData.TYPE_JOB_RECOMMEND_AND_EXCLUSIVE, recommendations)))
                }
                .onErrorResumeNext {
                    // On failure the card still appears, backed by two default RecommendationCount
                    // objects. These are not written to the fields, so later read updates through
                    // the fields do not reach them.
                    Observable.just(
                            listOf(
                                    ExploreData(ExploreData.TYPE_JOB_RECOMMEND_AND_EXCLUSIVE, listOf(RecommendationCount(), RecommendationCount()))))
                }

    }

    /**
     * 加载最受关注的职位话题
     */
    private fun loadMostInterested(): Observable<List<ExploreData>> {
        return jobsApi.getExploreMostInterested()
                .filterValid()
                .map { it.result }
                .flatMap {
                    topics ->
                    if (topics.isNotEmpty()) {
                        Observable.just(listOf(ExploreData(ExploreData.TYPE_JOB_TOPICS,topics)))
                    }else{
                        Observable.just(emptyList<ExploreData>())
                    }
                }
                .onErrorResumeNext {
                    Observable.just(emptyList<ExploreData>())
                }
    }

    /**
     * 加载Top20企业
     */
    private fun loadTop20(): Observable<List<ExploreData>> {
        // Top 20 needs no network data: one entry with EmptyData is always emitted, so this
        // section is present on every refresh.
        val top20List = listOf(
                ExploreData(
                        ExploreData.TYPE_TOP20,
                        ExploreData.EmptyData()
                )
        )
        return Observable.just(top20List)
    }

    /**
     * 加载企业精选
     */
    private fun loadCompanySelections(): Observable<List<ExploreData>> {
        return jobsApi.getCompanySelections()
                .filterValid()
                .map { it.result }
                .flatMap {
                    companies ->
                    if (companies.isNotEmpty()) {
                        Observable.just(
                                listOf(
                                        ExploreData(
                                                ExploreData.TYPE_COMPANY_SELECTIONS,
                                                companies
                                        )
                                )
                        )
                    } else {
                        Observable.just(emptyList<ExploreData>())
                    }
                }
                .onErrorResumeNext {
                    Observable.just(emptyList<ExploreData>())
                }
    }

    /**
     * 加载招聘会类
     */
    private fun loadJobFairs(): Observable<List<ExploreData>> {
        return livesApi.getJobFairs()
                .filterValid()
                .map { it.jobfairs }
                .flatMap {
                    lives ->
                    if (lives.isNotEmpty()) {
                        // Blank strings are stripped from each related company's tag list before
                        // display. A null tag list is left as null.
                        lives.forEach {
                            live ->
                            live.relatedCompanies?.forEach {
                                company ->
                                if (company.tag != null) {
                                    company.tag = company.tag!!
                                            .filter { tag -> tag.isNotBlank() }
                                            .toMutableList()
                                }
                            }
                        }
                        val jobFairsData = lives.map {
                            live ->
                            ExploreData(
                                    ExploreData.TYPE_JOB_FAIRS,
                                    live
                            )
                        }.toMutableList()
                        // The header is inserted at index 0 so it precedes the fair items. For
                        // example, three fairs produce four entries: header, fair, fair, fair. No
                        // fairs produce no header.
                        jobFairsData.add(
                                0,
                                ExploreData(
                                        ExploreData.TYPE_JOB_FAIRS_HEADER,
                                        ExploreData.EmptyData()
                                )
                        )
                        Observable.just(jobFairsData)
                    } else {
                        Observable.just(emptyList<ExploreData>())
                    }
                }
                .onErrorResumeNext {
                    Observable.just(emptyList<ExploreData>())
                }
    }

    override fun showRecommendation(recommendationCount: RecommendationCount) {
        // The batch id is saved only when non-empty, so a missing id does not overwrite the
        // previously stored one.
        if (!TextUtils.isEmpty(recommendationCount.batchId)) {
            PrefsStore.setLastJobRecommendationBatchId(recommendationCount.batchId)
        }
        recommendation?.read=true
        adapter.notifyDataSetChanged()
        // The event also reaches this presenter's own onEvent while it is registered, which
        // re-applies the same read flag.
        EventBus.getDefault().post(JobEvents.recommendCountCleared)
        MobclickAgent.onEvent(activity, "job_explore_today_recommend")
        view.openTodayRecommendation()
    }

    override fun showRecommendationCount(exclusiveCount: RecommendationCount) {
        // A null updateTime is stored as 0L. fetchExclusiveCount later compares this stored value
        // with the server's updateTime.
        UserPrefs.lastExclusiveJobUpdateTime = (
                exclusiveCount.updateTime?.toLong() ?: 0L
        )
        this.exclusiveCount?.read = true
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(JobEvents.exclusiveCountCleared)
        MobclickAgent.onEvent(activity, "job_explore_exclusive")
        view.openExclusiveJobs()
    }

    override fun showFullTimeJobs() {
        MobclickAgent.onEvent(activity, "job_top20")
        view.openJobTop20()
    }

    override fun showInternJobs() {
        MobclickAgent.onEvent(activity, "intern_top20")
        view.openInternTop20()
    }

    override fun showEmpty() {
        MobclickAgent.onEvent(activity, "company_top20")
        view.openCompanyTop20()
    }

    override fun showTopic(topic: JobTopic) {
        MobclickAgent.onEvent(activity, "job_topic_item")
        view.openJobTopic(topic)
    }

    override fun showMore() {
        MobclickAgent.onEvent(activity, "job_fair_more")
        view.openJobFairs()
    }

    override fun showMoreTopics() {
        MobclickAgent.onEvent(activity, "job_topic_more")
        view.openJobTopics()
    }

    override fun showMoreSelections() {
        MobclickAgent.onEvent(activity, "company_selection_more")
        view.openCompanySelections()
    }

    override fun showCompany(company: Company) {
        MobclickAgent.onEvent(activity, "company_selection_item")
        // A company without an id is only logged to analytics, and no page is opened.
        company.id?.let {
            id ->
            view.openCompany(id)
        }
    }

    override fun showLive(live: Live) {
        MobclickAgent.onEvent(activity, "job_fair_item")
        // A null subscribed flag counts as not subscribed. An already subscribed live opens
        // directly with false as the second argument.
        if (live.subscribed ?: false) {
            view.openLive(live.liveId, false)
        } else {
            view.showProgressDialog(true)
            // The live must first be started through the API. The progress dialog is hidden on
            // both outcomes.
            livesApi.startLive(live.liveId)
                    .filterValid()
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(
                            {
                                // Setting subscribed here means the next tap on the same Live
                                // object opens it directly without calling startLive again.
                                live.subscribed = true
                                view.showProgressDialog(false)
                                view.openLive(live.liveId, true)
                            },
                            { error ->
                                view.showProgressDialog(false)
                                view.showErrorToast(toErrorMessage(error))
                            }
                    )
        }
    }

    override fun onCreate() {
        // Registration must happen before the count-cleared events are posted, or this presenter
        // will not update its flags from them.
        EventBus.getDefault().register(this)
        setRefreshing(false)
    }

    override fun onResume() {

    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so events stop reaching this
        // presenter after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are plain strings matched against the JobEvents constants, and any other string is
     * ignored. Each match only sets the corresponding field's read flag and redraws. It does not
     * touch preferences, because the sender is expected to have saved them.
     */
    fun onEvent(event: String) {
        if (event == JobEvents.recommendCountCleared) {
            recommendation?.read = true
            adapter.notifyDataSetChanged()
        } else if (event == JobEvents.exclusiveCountCleared) {
            exclusiveCount?.read = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 职位相关api
     */
    private val jobsApi: JobApi = RetrofitJobsApi()

    /**
     * 直播相关api
     */
    private val livesApi: LiveApi = RetrofitLivesApi()

}
