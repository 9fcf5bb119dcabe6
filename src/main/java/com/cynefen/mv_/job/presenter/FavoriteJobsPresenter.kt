/*
 * Loads the user's favorite jobs into a paged list and keeps it current through EventBus events.
 * start registers for events and loads the first page, and destroy unregisters. setRefreshing
 * replaces the adapter contents with the first page, and loadMore appends the next page. Both
 * requests check the result, run off the main thread and are bound to the lifecycle. Adapter rows
 * call back into updateJob to open a job.
 */
package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.FavoriteJobAdapter
import com.cynefen.event.JobEvents
import com.cynefen.event.JobViewedCountSyncronizedEvent
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.FavoriteJobApiVO
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.job.JobListView
import com.cynefen.mv_.view.job.FavoriteJobsView
import com.cynefen.provider.LifecycleProvider
import de.greenrobot.event.EventBus

class FavoriteJobsPresenter(private val view: FavoriteJobsView, private val activity: Activity, private val lifecycleProvider: LifecycleProvider) : JobListView {

    /**
     * Built on first use with this presenter as its callback target; later calls and event
     * handlers all reach the same instance.
     */
    private val adapter: FavoriteJobAdapter by lazy {
        FavoriteJobAdapter(activity, this)
    }

    private val jobsApi: JobApi = RetrofitJobsApi()

    /**
     * EventBus delivers posted strings here. The favorited and applied events trigger a reload.
     */
    fun onEvent(event: String) {
        if (event == JobEvents.favorited || event == "event_applied_job_successfully") {
            setRefreshing(false)
        }
    }

    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        // Changes only the view count of the matching job, without a reload.
        adapter.updateJob(event.jobId, event.currentViewCount)
    }

    /**
     * The cast exposes the adapter under the generic type the interface requires; it is unchecked
     * because generic types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun start() {
        // Must pair with destroy, because EventBus throws when the same subscriber registers
        // twice. Each call also reloads the list.
        EventBus.getDefault().register(this)
        setRefreshing(false)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onFailure() {

    }

    override fun updateJob(job: Job, enabled: Boolean) {
        view.openJob(job.id, enabled)
    }

    override fun retry() {
        setRefreshing(false)
    }

    /**
     * Always requests the first page. true skips turning the view's loading state on; both
     * outcomes turn it off.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi.getFavoriteJobs()
            .lift(ResultCheckTransformer())
            .map({ input: FavoriteJobApiVO -> input.result })
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ jobs ->
                view.setLoading(false)
                view.hideError()
                // Replaces the items rather than appending, so a reload after an event drops stale
                // rows.
                adapter.setItems(jobs)
                if (jobs.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.hideEmpty()
                }
            }, { t ->
                view.setLoading(false)
                view.showError()
                // The error view and warning are shown, and the adapter keeps whatever items it
                // already had.
                view.showWarning(ErrorMessages.toErrorMessage(t))
            })
    }

    override fun loadMore() {
        // loading more only continues an already filled list
        if (!adapter.getItems().isEmpty()) {
            adapter.showLoadMore()
            // Passes the number of rows already loaded, for example 20 after a first page of 20,
            // so the request follows on from them.
            jobsApi.getFavoriteJobs(adapter.getItems().size)
                .lift(ResultCheckTransformer())
                .map({ input: FavoriteJobApiVO -> input.result })
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({ jobs ->
                    adapter.hideLoadMore()
                    adapter.addItems(jobs)
                    if (jobs.isEmpty()) {
                        // An empty page leaves the list unchanged and only shows a toast. A
                        // failure below hides the footer and shows a warning but leaves the error
                        // view alone.
                        view.showToastRes(R.string.text_no_more_jobs)
                    }
                }, { t ->
                    adapter.hideLoadMore()
                    view.showWarning(ErrorMessages.toErrorMessage(t))
                })
        }
    }
}
