/*
 * Loads job fairs into a RecyclerView adapter in pages of 10, opens a chosen fair, and reports
 * loading, empty and error states to JobFairsView. setRefreshing fetches the first page and
 * replaces the adapter's contents. loadMore fetches from the current item count onward and
 * appends, so a first page must already be loaded. Blank company tags are stripped from each
 * result before the adapter receives it, and each request is composed with the given lifecycle
 * provider's transformer.
 */
package com.cynefen.mv_.job.presenter

import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.JobFairAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.job.LiveListView
import com.cynefen.mv_.view.job.JobFairsView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class JobFairsPresenter(private val view : JobFairsView, private val lifecycleProvider: LifecycleProvider):LiveListView{

    private val liveApi:LiveApi = RetrofitLivesApi()
    /**
     * Built on first use, so the adapter receives the fully constructed presenter. getAdapter,
     * loadMore and both load callbacks share this one instance.
     */
    private val adapter: JobFairAdapter by lazy { JobFairAdapter(this) }

    /**
     * Only a false argument turns on the view's loading state, while both success and failure turn
     * it off again.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        liveApi
                .getJobFairs(limit = 10)
                .filterValid()
                .map(JobFairsExtractor)
                .subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    // Blank tags are removed before replaceLives, so the adapter only holds
                    // cleaned lists. An empty first page shows the empty view.
                    liveList ->
                    removeBlankTags(liveList)
                    view.setLoading(false)
                    view.hideError()
                    adapter.replaceLives(liveList)
                    if (liveList.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.hideEmpty()
                    }
                }, {
                    // On failure the error view and a warning from ErrorMessages both appear. The
                    // adapter keeps whatever it held before.
                    e ->
                    view.setLoading(false)
                    view.showError()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    override fun hideLoading() {
    }

    override fun onFailure() {
    }

    override fun onSuccess() {
    }

    /**
     * showLoading and reload both start a first-page load with the loading indicator on.
     */
    override fun showLoading() {
        setRefreshing(false)
    }

    override fun onRetry() {
    }

    override fun showLive(live: Live) {
        // A null subscribed flag counts as not subscribed. An already subscribed fair opens at
        // once without calling startLive, with false as the second argument.
        if (live.subscribed ?: false) {
            view.openLive(live.liveId,false)
            return
        }
        view.onLoadingChanged(true)
        liveApi.startLive(live.liveId)
                .filterValid()
                .subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    // After startLive succeeds, the fair is marked subscribed on the same Live
                    // object the adapter holds. A later tap then takes the direct path above. This
                    // time it opens with true.
                    _ ->
                    live.subscribed = true
                    view.onLoadingChanged(false)
                    view.openLive(live.liveId,true)
                }, { e ->
                    view.onLoadingChanged(false)
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })

    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun reload() {
        setRefreshing(false)
    }

    override fun loadMore() {
        // With an empty adapter this does nothing. Otherwise the current item count is sent as the
        // first argument, e.g. 10 after one full page, and 10 as the second.
        if (adapter.lives.isNotEmpty()) {
            adapter.showLoadMore()
            liveApi
                    .getJobFairs(adapter.lives.size, 10)
                    .filterValid()
                    .map(JobFairsPageExtractor)
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe({
                        liveList ->
                        removeBlankTags(liveList)
                        // The load-more row is hidden on both outcomes. An empty page appends
                        // nothing and shows the no-more-results message.
                        adapter.hideLoadMore()
                        adapter.appendLives(liveList)
                        if (liveList.isEmpty()) {
                            view.showErrorRes(R.string.text_no_more_result)
                        }
                    }, {
                        e ->
                        adapter.hideLoadMore()
                        view.showWarning(ErrorMessages.toErrorMessage(e))
                    })
        }
    }

    /**
     * Edits the Live objects in place: each company's tag list is replaced by a new mutable list
     * without blank entries, e.g. ["Java", " ", ""] becomes ["Java"]. Lives without related
     * companies and companies with a null tag list are skipped.
     */
    private fun removeBlankTags(lives:List<Live>){
        if (lives.isNotEmpty()){
            for (live in  lives){
                val relatedCompanies = live.relatedCompanies ?: continue
                for (relatedCompany in relatedCompanies){
                    val tags = relatedCompany.tag ?: continue
                    relatedCompany.tag = tags.filter {
                        !it.isBlank()
                    }.toMutableList()
                }
            }
        }
    }


}
