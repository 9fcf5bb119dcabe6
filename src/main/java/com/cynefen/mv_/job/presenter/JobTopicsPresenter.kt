/*
 * Loads job topics into a RecyclerView adapter in pages of 10 and opens a topic's url through
 * JobTopicsView. setRefreshing, reached through showLoading or notifyTopicsChanged, replaces the
 * adapter's topics with the first page. clearTopics fetches from the current topic count onward
 * and appends, so topics must already be loaded. Loading, empty and error states go to the view,
 * and each request is composed with the lifecycle provider's transformer.
 */
package com.cynefen.mv_.job.presenter

import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.JobTopicsAdapter
import com.cynefen.rx.ErrorMessages
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.job.TopicListView
import com.cynefen.mv_.view.job.JobTopicsView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo

class JobTopicsPresenter(private val view: JobTopicsView, private val lifecycleProvider: LifecycleProvider) : TopicListView {

    private val jobsApi: JobApi = RetrofitJobsApi()
    /**
     * Built on first use, so the adapter receives the fully constructed presenter. getAdapter and
     * both load paths share it.
     */
    private val adapter: JobTopicsAdapter by lazy { JobTopicsAdapter(this) }

    override fun hideLoading() {
    }

    override fun onFailure() {
    }

    override fun onSuccess() {
    }

    override fun showLoading() {

        setRefreshing(false)
    }

    override fun onRetry() {
    }

    /**
     * Only false shows the view's loading state, and both outcomes end it. On success the list
     * replaces the adapter contents and the empty view follows its size. On failure the error view
     * and a warning appear, and the adapter is left as is.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi
                .getJobTopics(limit = 10)
                .filterValid()
                .map(JobTopicsExtractor)
                .subscribeOnIo()
                .observeOnMainThread()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    topicList ->
                    view.setLoading(false)
                    view.hideErrorView()
                    adapter.replaceTopics(topicList)
                    if (topicList.isEmpty()) {
                        view.showEmptyView()
                    } else {
                        view.hideEmptyView()
                    }
                }, {
                    e ->
                    view.setLoading(false)
                    view.showErrorView()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    /**
     * Starts a fresh first-page load with the loading indicator on; on success the appended pages
     * are replaced.
     */
    override fun notifyTopicsChanged() {
        setRefreshing(false)
    }

    /**
     * Appends the next page rather than removing anything. With topics present it sends their
     * count as the first argument, e.g. 10 after one page, and 10 as the second. With none it does
     * nothing.
     */
    override fun clearTopics(){
        if (adapter.topics.isNotEmpty()) {
            adapter.showLoadMore()
            jobsApi
                    .getJobTopics(adapter
                            .topics.size, 10)
                    .filterValid()
                    .map(JobTopicsPageExtractor)
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe({
                        // The load-more row is hidden on both outcomes. An empty page adds nothing
                        // and shows the no-more-results message.
                        topicList ->
                        adapter.hideLoadMore()
                        adapter.appendTopics(topicList)
                        if (topicList.isEmpty()) {
                            view.showErrorRes(R.string.text_no_more_result)
                        }
                    }, {
                        e ->
                        adapter.hideLoadMore()
                        view.showWarning(ErrorMessages.toErrorMessage(e))
                    })
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    /**
     * Topics without a url are ignored; otherwise the view opens the url.
     */
    override fun addTopic(topic: JobTopic) {
        topic.url?.let { view.openUrl(it) }
    }
}
