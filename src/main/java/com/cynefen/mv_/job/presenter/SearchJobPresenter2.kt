/*
 * Drives a job search screen: on creation it loads hot search words and up to five recent queries,
 * then runs keyword searches against SearchApi using the city, sort and kind values from
 * JobConditionPresenter, pages in more results and fetches suggestions for typed text. Each
 * request passes through the same lift and compose chain before its callbacks fill one of three
 * adapters: job results, hot-word tags or recent queries. The stored query is shared by the
 * first-page search, paging and refresh, so search must set it before the others run. The EventBus
 * registration in onCreate is paired with onDestroy, and between the two, view-count events update
 * the result rows.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.app.SearchManager
import android.net.Uri
import android.provider.SearchRecentSuggestions
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.cynefen.R
import com.cynefen.adapter.job.JobRecentSearchAdapter
import com.cynefen.adapter.job.JobTagAdapter2
import com.cynefen.adapter.job.SearchJobAdapter
import com.cynefen.event.JobViewedCountSyncronizedEvent
import com.cynefen.mv_.model.api.job.SearchApi
import com.cynefen.mv_.model.api.job.net.RetrofitSearchJobApi
import com.cynefen.mv_.model.dto.job.Ad
import com.cynefen.mv_.model.dto.job.HotwordsApiVO
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.SearchListJob
import com.cynefen.mv_.model.dto.job.Sort
import com.cynefen.mv_.model.dto.job.SuggestApiVO
import com.cynefen.mv_.job.JobSearchView
import com.cynefen.mv_.view.job.SearchJobView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.tag.TagAdapter
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.rx.ErrorMessages
import de.greenrobot.event.EventBus
import timber.log.Timber
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class SearchJobPresenter2(view: SearchJobView, activity: BaseActivity, lifecycleProvider: LifecycleProvider) : JobConditionPresenter(view, view, activity, lifecycleProvider), JobSearchView {
    private val searchView: SearchJobView = view
    private val hostActivity: BaseActivity = activity
    private val provider: LifecycleProvider = lifecycleProvider
    /**
     * Set by every search call, even with empty or null input; both the first-page request and the
     * paging request send this value.
     */
    private var query: String? = null
    private val api: SearchApi = RetrofitSearchJobApi()
    /**
     * Built on first access. getHistoryAdapter also returns it, so the host list shows job results
     * through this adapter.
     */
    private val adapter: SearchJobAdapter by lazy {
        SearchJobAdapter(hostActivity, this)
    }

    override fun onSuccess() {
        
    }

    override fun onFailure() {
        
    }

    override fun onRetry() {
        
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)

        // The tag adapter gets a new copy of the hot words. A failure shows a warning made of a
        // fixed prefix followed by the error text.
        api.getHotwords()
                .lift(ResultCheckTransformer())
                .map(HotwordsMapper)
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(provider.bindToLifecycle())
                .subscribe(
                        { keys ->
                            hotwordsAdapter.setItems(ArrayList(keys))
                            // An empty hot-word list leaves the container in whatever state the
                            // view had.
                            if (keys.isNotEmpty()) {
                                
                                searchView.showHotwordsContainer()
                            }
                        },
                        { e ->
                            searchView.showWarning("获取热门搜索词失败${ErrorMessages.toErrorMessage(e)}")
                        }
                )

        loadRecentQueries()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate. Without it the bus would keep a reference to
        // this presenter and keep delivering view-count events after the screen is gone.
        EventBus.getDefault().unregister(this)
        stopLocation()
    }

    override fun search(query: String?) {
        searchView.dismissSuggestions()

        val inputMethodManager = hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(hostActivity.currentFocus?.windowToken, 0) //强制隐藏键盘

        // The query is stored even when empty. Only non-empty text is saved to history, reloads
        // the recent list and calls prepareAndSearch.
        this.query = query
        if (!TextUtils.isEmpty(query)) {
            // The authority string must match SUGGEST_URI and the provider's setup. Mode 1 is the
            // query-only history mode, and it must match the mode the provider was set up with.
            // hideKeyboard repeats the same pair.
            val suggestions = SearchRecentSuggestions(hostActivity, "com.cynefen.provider.SearchJobSuggestionProvider", 1)
            suggestions.saveRecentQuery(query, null)
            loadRecentQueries()
            prepareAndSearch()
        }
    }

    override fun updateFilterViews() {
        // Fetches the first page for the stored query and the current filters, with no offset
        // argument, unlike clearSearch.
        api.searchJob(getSelectedCityCode(), getCityNames(), getSortValue(), getKindValue(), query)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(provider.bindToLifecycle())
                .subscribe(
                        { result ->
                            searchView.setLoading(false)
                            // Passes whether the result is empty. An empty result becomes two
                            // placeholder rows, a spacer and a no-result message, so the list is
                            // never blank.
                            searchView.showSearchResults(result.result.isEmpty())
                            searchView.scrollResultsToTop()
                            if (result.result.isEmpty()) {
                                adapter.setItems(listOf(SearchListJob(SearchListJob.TYPE_SPACE), SearchListJob(SearchListJob.TYPE_NO_RESULT, hostActivity.getString(R.string.text_search_job_no_result_with_keyword))))
                            } else {
                                adapter.setItems(result.result)
                            }
                        },
                        { e ->
                            searchView.setLoading(false)
                            // A failure also replaces the list with a spacer and an error row, and
                            // then shows the error text as a warning.
                            adapter.setItems(listOf(SearchListJob(SearchListJob.TYPE_SPACE), SearchListJob(SearchListJob.TYPE_ERROR, hostActivity.getString(R.string.text_fetch_jobs_failure))))
                            searchView.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }

    // Reads at most five recent queries from the search suggestion provider
    private fun loadRecentQueries() {
        Observable
                .create<ArrayList<String>> { subscriber ->
                    val c = hostActivity.contentResolver.query(SUGGEST_URI, null, null, arrayOf(""), null)
                    // Example: 8 stored rows give the first five, because the loop stops once the
                    // size reaches 5. 3 rows give 3, ending when moveToNext fails. 0 rows skip the
                    // loop and emit an empty list, which still replaces the shown history.
                    val completionList = ArrayList<String>(c.count)

                    if (c.count != 0) {
                        c.moveToFirst()
                        do {
                            completionList.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)))
                        } while (c.moveToNext() && completionList.size < 5)
                    }
                    // The cursor is closed before the list is emitted.
                    c.close()
                    subscriber.onNext(completionList)
                }
                .compose(IoMainSchedulers.ioMainTransformer<ArrayList<String>>())
                .compose(provider.bindToLifecycle<ArrayList<String>>())
                .subscribe(
                        { list ->
                            recentSearchAdapter.replaceHistory(list)
                        },
                        { e ->
                            Timber.e(e, "error in query recent job search")
                        }
                )
    }

    override fun hideKeyboard() {
        // Deletes every saved query from the provider, then empties the on-screen list so both
        // stay in step.
        SearchRecentSuggestions(hostActivity, "com.cynefen.provider.SearchJobSuggestionProvider", 1).clearHistory()
        recentSearchAdapter.clearHistory()
    }

    override fun clearSearch() {
        // Paging starts only when at least ten rows are shown, so the two placeholder rows after
        // an empty or failed search never trigger it. With 10 rows, the request passes 10 as its
        // last argument and the returned rows are appended.
        if (adapter.getItems().isEmpty() || adapter.getItems().size < 10) return

        adapter.showLoadMore()
        api.searchJob(getSelectedCityCode(), getCityNames(), getSortValue(), getKindValue(), query, adapter.getItems().size)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(provider.bindToLifecycle())
                .subscribe(
                        { result ->
                            adapter.hideLoadMore()
                            adapter.appendItems(result.result)

                            if (result.result.isEmpty()) {
                                // An empty page shows the no-more-jobs message. Both outcomes hide
                                // the load-more footer first.
                                searchView.showErrorRes(R.string.text_no_more_jobs)
                            }
                        },
                        { e ->
                            adapter.hideLoadMore()
                            searchView.showWarning(ErrorMessages.toErrorMessage(e))
                        }
                )
    }

    override fun selectLocatedCity(text: String) {
        if (!TextUtils.isEmpty(text)) {
            // Empty text makes no request. Failures are only logged as warnings by
            // SuggestErrorLogger, and the user sees nothing.
            api.getSuggest(text)
                    .lift(ResultCheckTransformer())
                    .map(SuggestMapper)
                    .compose(IoMainSchedulers.ioMainTransformer())
                    .compose(provider.bindToLifecycle())
                    .subscribe({ texts -> searchView.showSuggestions(texts) }, SuggestErrorLogger)
        }
    }

    override fun setKeyword(text: String?) {
        searchView.setSearchQuery(text)
    }

    override fun openJob(job: Job) {
        searchView.openJobDetail(job.id)
    }

    override fun onRefreshStarted() {
        // Repeats search with the stored query. If no non-empty search has run yet, a refresh only
        // dismisses suggestions and hides the keyboard.
        search(query)
    }

    override fun onRefreshFinished() {

    }

    // The search results have no sub-menu row, whose entries are the only callers of these three.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showEmpty() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onKindSelected() {
        adapter.disableJobMeta()
    }

    override fun onKindCleared() {
        adapter.enableJobMeta()
    }

    override fun showMessage(url: String) {
        // Records an analytics event carrying the URL before the page opens.
        com.umeng.analytics.MobclickAgent.onEvent(hostActivity, "jobs_ad", mapOf("url" to url))

        searchView.openWebPage(url)
    }

    override fun showAd(ad: Ad) {
        // Removes the given ad row from the result list.
        adapter.removeAd(ad)
    }

    override fun isMultilevelCategory() = false
    /**
     * getHistoryAdapter returns the job result adapter, while getResultAdapter returns the
     * recent-query adapter.
     */
    override fun getHistoryAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter
    override fun getResultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = recentSearchAdapter
    override fun getTagView() = hotwordsAdapter
    override fun isLocationEnabled() = false
    override fun hasRelevanceSort() = false
    /**
     * Sorts by relevance by default, even though hasRelevanceSort reports false.
     */
    override fun getDefaultSort() = Sort(RELEVANCE_LABEL, SORT_RELEVANCE_VALUE)
    override fun isSaveEnabled() = false

    /**
     * Both tag and history adapters are built lazily and receive this presenter as their callback.
     */
    private val hotwordsAdapter: TagAdapter<String> by lazy {
        JobTagAdapter2(this)
    }

    private val recentSearchAdapter: JobRecentSearchAdapter by lazy {
        JobRecentSearchAdapter(this)
    }

    companion object {
        /**
         * Must use the same authority as the SearchRecentSuggestions calls. loadRecentQueries
         * reads the saved history through this URI.
         */
        val SUGGEST_URI: Uri = Uri.parse("content://com.cynefen.provider.SearchJobSuggestionProvider/search_suggest_query")    // 搜索建议 uri
    }

    /**
     * HotwordsMapper and SuggestMapper both unwrap the result list from the API value.
     */
    private object HotwordsMapper : Func1<HotwordsApiVO, List<String>> {
        override fun call(responseApi: HotwordsApiVO): List<String> {
            return responseApi.result
        }

    }

    private object SuggestMapper : Func1<SuggestApiVO, List<String>> {
        override fun call(responseApi: SuggestApiVO): List<String> {
            return responseApi.result
        }

    }

    private object SuggestErrorLogger : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Timber.w(ErrorMessages.toErrorMessage(throwable))
        }
    }

    /**
     * EventBus finds this method by its onEvent name once onCreate has registered the presenter.
     * It runs on the posting thread and updates the view count of the matching job id in the
     * results.
     */
    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        adapter.updateJobView(event.jobId, event.currentViewCount)
    }
}
