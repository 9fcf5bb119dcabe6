/*
 * Drives a swipeable card screen of exclusive jobs: it loads the city and job-kind filters,
 * fetches jobs for the current filters, favorites or dislikes a job on swipe, and delivers one of
 * the user's resumes to the selected job. cityCode and kindValue are the shared filter state read
 * by fetchJobs. The jobs field maps card positions to jobs, and selectedJob is the job the
 * delivery methods act on. showLoading registers with EventBus and restores saved filters before
 * the first load, and hideLoading unregisters. Each subscribed chain is tied to the activity
 * through bindUntilActivityDestroy.
 */
package com.cynefen.module.job.exclusive

import de.greenrobot.event.EventBus
import com.alibaba.fastjson.JSON
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.rx.ErrorMessages.toErrorMessage
import com.cynefen.g.settings.PrefsStore
import com.cynefen.g.settings.UserPrefs
import com.cynefen.event.JobEvents
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.model.dto.job.LocalCondition
import com.cynefen.mv_.model.dto.job.Resume
import com.cynefen.mv_.model.dto.job.ResumeApiVO
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.ui.dialog.DeliverResumeDialog
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import timber.log.Timber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * P层对象。实现职位卡片的加载、投递简历，及城市、职位类型列表的显示
 */
public class ExclusiveJobPresenter(private val view: ExclusiveJobContract.ExclusiveJobView,
                                   private val activity: ExclusiveJobActivity,
                                   private val lifeCycleProvider: ActivityLifecycleProvider) : ExclusiveJobContract.ExclusiveJobPresenter {

    /**
     * City filter sent to getExclusiveJobs: the last non-null code among the chosen cities, or
     * null when there is none.
     */
    private var cityCode: String? = null

    /**
     * Value of the chosen Kind, passed to getExclusiveJobs next to cityCode.
     */
    private var kindValue: Int? = null

    /**
     * While true, loadConditionsAndJobs zips the city and kind loads before fetching. It becomes
     * false only once both lists come back non-empty.
     */
    private var firstLoad: Boolean = true

    /**
     * Set by selectCurrentCity so the city picker is shown at most once per presenter.
     */
    private var cityListShown: Boolean = false

    /**
     * Set by onCardsReset so the kind picker is shown at most once.
     */
    private var kindListShown: Boolean = false

    /**
     * Result of the latest fetchJobs. Every card position passed in by the view indexes into this
     * list.
     */
    private var jobs: List<Job>? = null

    /**
     * Resume cache. Null means not loaded yet, so loadResumesForJob queries the API. An empty
     * result is never stored, so it stays null and the next card queries again.
     */
    private var resumes: List<Resume>? = null

    /**
     * Job targeted by onShareStart, shareImage and updateSelectedJob. It is set by a card click or
     * by loadResumesForJob and cleared by onShareCancel.
     */
    private var selectedJob: Job? = null

    private val cityLogic = CynefenApplication.getInstance().logicHelper.getCityStore()

    /**
     * Filled once by loadCities. Empty means the cities have not been loaded, which both loadJobs
     * and loadCities check.
     */
    private val cityList = ArrayList<City>()

    /**
     * Filled once by loadKinds with three entries.
     */
    private var kindList: MutableList<Kind> = ArrayList()

    /**
     * Created on first access, either from getShareDialog or from loadResumesForJob. It receives
     * this presenter as its second argument.
     */
    private val resumeAdapter: DeliverResumeDialog.ResumeAdapter by lazy {
        DeliverResumeDialog.ResumeAdapter(activity, this)
    }

    private val api: JobApi by lazy {
        RetrofitJobsApi()
    }

    override fun onCitiesLoaded(cities: List<City>) {
        // Example: codes [A, null, B] give B. If every code is null, or the list is empty,
        // cityCode becomes null.
        cityCode = cities.mapNotNull { it.code }.lastOrNull()
        // The refetch starts before the city name is updated, and it already uses the new
        // cityCode. While firstLoad is true it runs the city and kind zip first.
        loadConditionsAndJobs()

        // For several cities, the name shown is the last one with a non-null code, which is also
        // where cityCode above comes from. For an empty list the loop never runs, so nothing is shown
        // and cityCode is null.
        if (cities.size != 1) {
            for (i in (cities.size - 1) downTo 0) {
                val city = cities[i]
                if (city.code != null) {
                    view.setCityName(city.name)
                    // Walking from the end, the first city with a code supplies the name, matching
                    // the code chosen above.
                    return
                }
            }
        } else {
            val city = cities[0]
            // For a single city, null is passed to setCityName when its code is null.
            view.setCityName(if (city.code != null) city.name else null)
        }
    }

    /**
     * On the first call the cities are loaded, and the picker is shown only if the list came back
     * non-empty. On later calls the picker is shown straight away if it was not shown before.
     */
    override fun loadJobs() {
        if (cityList.isEmpty()) {
            loadCities()
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifeCycleProvider)
                    .subscribe({ success ->
                        if (success) {
                            // The city list is shown only once. The loading indicator is hidden
                            // whatever the result of loadCities.
                            if (!cityListShown) {
                                selectCurrentCity()
                            }
                        }
                        view.hideLoading();
                    }, { throwable ->
                        view.hideLoading();
                        view.showWarning("获取城市列表失败")
                    })
        } else {
            if (!cityListShown) {
                selectCurrentCity()
            }
            view.hideLoading();
        }
    }

    /**
     * The refetch reads kindValue, so the value is stored before loadConditionsAndJobs is called.
     */
    override fun onKindSelected(kind: Kind) {
        kindValue = kind.value
        loadConditionsAndJobs()
        view.showKindName(kind.name)
    }

    override fun onCardsReset() {
        if (!kindList.isEmpty()) {
            if (!kindListShown) {
                // Picks the entry whose value equals kindValue. If none matches, index 0 is used.
                val selectKindPos = kindList.indices.firstOrNull { kindList[it].value == kindValue } ?: 0
                view.showJobKinds(kindList, selectKindPos)
                kindListShown = true
            }
            // Runs only when kindList is non-empty, so before loadKinds has filled it a reset does
            // nothing.
            view.showLoading()
        }
    }

    override fun onCardClicked(position: Int) {
        val jobList = jobs
        jobList?.let {
            // Recording the clicked job lets onShareStart and shareImage act on it after the job
            // page opens.
            selectedJob = it[position]
            view.openJob(jobList[position].id)
        }
    }

    /**
     * Favorites the job at that position. A null jobs list or an out-of-range position does
     * nothing. Success is ignored, and a failure only shows a warning.
     */
    override fun onCardSwiped(position: Int) {
        jobs?.let { jobList ->
            val job = jobList.getOrNull(position)
            job?.let {
                api.favoriteJob(job.id)
                        .subscribeOn(Schedulers.io())
                        .lift(ResultCheckTransformer<BaseValue>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilActivityDestroy(lifeCycleProvider)
                        .subscribe({
                            //Do nothing
                        }, { throwable -> view.showWarning(toErrorMessage(throwable)) })
            }
        }
    }

    /**
     * Same flow as onCardSwiped, but calls dislikeJob.
     */
    override fun onCardSwipedLeft(position: Int) {
        jobs?.let { jobList ->
            val job = jobList.getOrNull(position)
            job?.let {
                api.dislikeJob(job.id)
                        .subscribeOn(Schedulers.io())
                        .lift(ResultCheckTransformer<BaseValue>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilActivityDestroy(lifeCycleProvider)
                        .subscribe({
                            //Do nothing
                        }, { throwable -> view.showWarning(toErrorMessage(throwable)) })
            }
        }
    }

    /**
     * Both card removal and a position change select the job at that position and make sure
     * resumes are loaded for it.
     */
    override fun onCardRemoved(position: Int) {
        loadResumesForJob(position)
    }

    override fun onPositionChanged(position: Int) {
        loadResumesForJob(position)
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onBackPressed() {

    }

    /**
     * Calls fetchJobs directly, so the city and kind loads are skipped even when firstLoad is
     * still true.
     */
    override fun onRetry() {
        fetchJobs()
    }

    /**
     * Only closes the dialog and ends the refresh indicator. No jobs are fetched here.
     */
    override fun refresh() {
        view.dismissDialog()
        view.onRefreshComplete()
    }

    override fun onCollectClicked() {
        view.showProgressDialog()
    }


    /**
     * The first call creates the lazy adapter, and later calls return that same instance.
     */
    override fun getShareDialog(): DeliverResumeDialog.ResumeAdapter {
        return resumeAdapter
    }

    override fun onShareStart() {
        // With no job selected, the view is told there is nothing more, and showCompany is not
        // called.
        val job = selectedJob ?: kotlin.run {
            view.showNoMore()
            return
        }
        view.showCompany(job.id)
    }

    override fun onShareSuccess() {
        view.showRetry()
    }

    override fun onShareFailure() {
        updateSelectedJob()
    }

    private fun updateSelectedJob() {
        // getOrNull makes this null when jobs is null or the view's position is out of range. In
        // that case the comparison below fails and nothing is hidden.
        val currentJobId = jobs?.getOrNull(view.getCurrentPosition())?.id
        val selectedJobId = selectedJob?.id

        if (currentJobId != null && currentJobId == selectedJobId) {
            view.hideRetry()
        }
    }

    override fun onShareCancel() {
        // Clearing the selection makes a later onShareStart or shareImage take the no-job branch.
        selectedJob = null
        view.showRetry()
        view.showNoMore()
    }

    /**
     * Called by loadResumesForJob when the user has no resumes.
     */
    fun deliverToJob(jobId: String) {
        view.showCompany(jobId)
    }

    override fun shareText(resumeId: String) {
        view.showCityName(resumeId)
    }

    override fun shareImage(resumeId: String) {
        // A local copy lets the null check smart-cast, so the later call can use job.id.
        val job = selectedJob
        job ?: kotlin.run {
            view.showNoMore()
            return
        }
        view.setLoading(true)
        // The third argument is null. The loading flag is cleared on both the success path and the
        // error path.
        api.updateJobDetail(job.id, resumeId, null)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer<BaseValue>())
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilActivityDestroy(lifeCycleProvider)
                .subscribe({
                    view.showToastRes(R.string.text_deliver_success)
                    view.hideRetry()
                    view.setLoading(false)
                }, { throwable ->
                    view.showWarning(toErrorMessage(throwable))
                    view.showNoMore()
                    view.setLoading(false)
                })
    }

    override fun showLoading() {
        // Each showLoading registers again. onEvent receives String events only while this
        // presenter is registered.
        EventBus.getDefault().register(this)
        // Saved conditions are restored before loadConditionsAndJobs so the first fetch uses the stored city
        // and kind.
        restoreLocalConditions()
        // Shares the firstLoad gate with onKindSelected and onCitiesLoaded.
        loadConditionsAndJobs()
    }

    override fun hideLoading() {
        // This matches the register call in showLoading.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The applied-job event goes through onShareFailure, which, like the favorited event, only
     * hides the retry control when the current card is the selected job.
     */
    public fun onEvent(ev: String) {
        if (ev == "event_applied_job_successfully") {
            onShareFailure()
        } else if (ev == JobEvents.favorited) {
            updateSelectedJob()
        }
    }

    /**
     * 首次加载城市列表及职位类型列表
     */
    fun loadConditionsAndJobs() {
        if (!firstLoad) {
            fetchJobs()
        } else {
            view.setLoading(true)
            // zip emits once both sources have emitted. loadKinds always emits true, so firstLoad
            // turns false exactly when the city list is non-empty. Example: cities loaded gives
            // [true, true], firstLoad becomes false, and later calls go straight to fetchJobs.
            Observable.zip(loadCities(), loadKinds(), BooleanPairCombiner)
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .bindUntilActivityDestroy(lifeCycleProvider)
                    .subscribe({ p ->
                        view.setLoading(false)
                        // firstLoad stays true unless both lists came back non-empty, so the next
                        // loadConditionsAndJobs runs the zip again. Example: no cities gives [false, true],
                        // firstLoad stays true, and the next loadConditionsAndJobs retries the city query.
                        firstLoad = !(p[0] && p[1])
                        // Jobs are fetched even when one list came back empty. Only the zip's
                        // error path skips the fetch.
                        fetchJobs()
                    }, { throwable ->
                        view.setLoading(false)
                        // If the zip fails, firstLoad stays true, so the next call tries the zip
                        // again.
                        view.showWarning(toErrorMessage(throwable))
                    })
        }
    }

    /**
     * On the first load, the cities are appended to cityList inside map, on whatever thread the
     * subscriber runs. The emitted value says whether any cities arrived. Once the list is filled,
     * true is emitted with no query.
     */
    private fun loadCities(): Observable<Boolean> {
        return if (cityList.isEmpty()) {
            cityLogic.loadCities(false).map {
                cityList.addAll(it)
                !it.isEmpty()
            }
        } else {
            Observable.just(true)
        }
    }

    private fun loadKinds(): Observable<Boolean> {
        if (kindList.isEmpty()) {
            with(activity) {
                // The "any" kind is built with null as its second argument. The other two kinds
                // use the Job kind constants.
                val any = Kind(getResources().getString(R.string.text_any), null)
                val full = Kind(getResources().getString(R.string.text_job_full), Job.KIND_FULL_TIME)
                val intern = Kind(getResources().getString(R.string.text_job_intern), Job.KIND_INTERNSHIP)
                kindList.addAll(listOf(any, full, intern))
            }
        }
        // Kinds are built on the calling thread before the Observable is returned, so this always
        // emits true.
        return Observable.just(true);
    }

    /**
     * 加载职位列表
     */
    private fun fetchJobs() {
        // A local copy so the request uses the city code as it was when the fetch started.
        val city = cityCode
        view.setLoading(true)
        val jobsApi = api

        jobsApi.getExclusiveJobs(city, kindValue)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .bindUntilActivityDestroy(lifeCycleProvider)
                .subscribe({ vo ->
                    view.setLoading(false)
                    view.notifyDataChanged()
                    // jobs is replaced before the new adapter is built, so later position lookups
                    // match the cards that are shown.
                    jobs = vo.result
                    if (jobs!!.size > 0) {
                        view.showCards(JobCardAdapter(activity, jobs!!))
                        if (!UserPrefs.isExclusiveJobTutorialShowedBefore) {
                            // The flag is saved before the delay, so the tutorial runs only once
                            // even if the screen closes during the 3000 ms wait.
                            UserPrefs.isExclusiveJobTutorialShowedBefore = true
                            view.resetCards()
                            Observable.just(true)
                                    .delay(3 * 1000L, TimeUnit.MILLISECONDS)
                                    .subscribeOnIo()
                                    .observeOnMainThread()
                                    .bindUntilActivityDestroy(lifeCycleProvider)
                                    .subscribe({ p ->
                                        view.dismissDialog()
                                    }, IgnoreErrorAction)
                        }
                    } else {
                        // An empty result still replaces jobs, so card callbacks then find no job
                        // at any position.
                        view.showEmptyView()
                    }
                }, { error ->
                    view.hideProgressDialog()
                    view.setLoading(false)
                    view.showWarning(toErrorMessage(error))
                });
    }

    private fun restoreLocalConditions() {
        try {
            val conditionJson = PrefsStore.getLocalJobSearchCondition()
            // Any failure, such as a missing or malformed saved value, is caught below and logged.
            // Fields already assigned before the failure keep their new values.
            val condition = JSON.parseObject(conditionJson, LocalCondition::class.java)
            condition.city?.let { cityList ->
                cityCode = cityList.mapNotNull { it.code }.lastOrNull()
                view.setCityName(condition.city?.filter { it.code != null }?.lastOrNull()?.name)
            }
            // If no kind was saved, kindValue is set to null and a null name is shown.
            kindValue = condition.kind?.value
            view.showKindName(condition.kind?.name)
        } catch(e: Exception) {
            Timber.e(e, "error in restoreLocalConditions")
        }
    }

    private fun selectCurrentCity() {
        if (!cityListShown) {
            // Finds the first city whose code is contained in cityCode (case-sensitive), skipping
            // cities with a null code. Example: cityCode "AB" and codes ["C", "B"] give 1. No
            // match, or a null cityCode, gives 0.
            val selectCityPosition: Int = cityCode?.let { code ->
                cityList.indexOfFirst { code.contains(it.code ?: return@indexOfFirst false, ignoreCase = false) }.let {
                    if (it >= 0) {
                        it
                    } else {
                        0
                    }
                }
            } ?: 0

            // Marking the picker as shown right after showing it keeps loadJobs from showing it
            // again.
            view.showCities(1, cityList, selectCityPosition)
            cityListShown = true
        }
    }

    private fun loadResumesForJob(position: Int) {
        jobs?.let { jobList ->
            val job = jobList.getOrNull(position)
            job?.let {
                // Set before the async load, so the delivery methods target this job even if the
                // resume request fails.
                selectedJob = job

                // The spinner is shown only when a network request will follow. Cached resumes are
                // emitted at once.
                if (resumes == null) {
                    view.setLoading(true)
                }

                // The current cache value is captured now. flatMap then either queries the API or
                // passes the cached list through.
                Observable.just(resumes)
                        .flatMap {
                            if (it == null) {
                                api.getResume()
                                        .lift(ResultCheckTransformer<ResumeApiVO>())
                                        .map(ResumeListMapper)
                            } else {
                                Observable.just(it)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilActivityDestroy(lifeCycleProvider)
                        .subscribe({ resumes ->
                            view.setLoading(false)
                            if (resumes.size == 0) {
                                // With no resumes, the company is shown for this job instead of
                                // filling the adapter.
                                deliverToJob(job.id)
                            } else {
                                // Only a non-empty list is cached and handed to the shared
                                // adapter.
                                this.resumes = resumes
                                view.hideEmptyView()
                                resumeAdapter.setResumes(resumes)
                            }
                        }, { throwable ->
                            view.setLoading(false)
                            view.showWarning(toErrorMessage(throwable))
                        })
            }
        }
    }

    /**
     * A null result becomes an empty list, which leads loadResumesForJob down the deliverToJob
     * branch.
     */
    private object ResumeListMapper : Func1<ResumeApiVO, List<Resume>> {
        override fun call(resumeApiVO: ResumeApiVO): List<Resume> {
            return resumeApiVO.result ?: ArrayList()
        }
    }

    private object BooleanPairCombiner : Func2<Boolean, Boolean, List<Boolean>> {
        override fun call(p1: Boolean, p2: Boolean): List<Boolean> {
            // The order is cities then kinds. loadConditionsAndJobs reads p[0] as the city result and p[1] as
            // the kind result.
            return listOf(p1, p2)
        }
    }

    /**
     * Error handler for the tutorial delay chain in fetchJobs. Any error there is swallowed so it
     * never reaches RxJava's missing-handler path.
     */
    private object IgnoreErrorAction : Action1<Throwable> {
        override fun call(t: Throwable?) {

        }
    }

}
