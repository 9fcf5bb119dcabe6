package com.cynefen.module.job.exclusive

import android.app.Activity
import android.support.v7.widget.RecyclerView
import de.greenrobot.event.EventBus
import com.cynefen.event.JobViewedCountSyncronizedEvent
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.SomeOnesJobsApiVO
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer

/**
 * Fetches the job list from the jobs API, checks the result, maps it to jobs and switches threads
 * through IoMainSchedulers, bound to the activity's lifecycle. Success fills the adapter and picks
 * the empty or list state; failure shows the error panel and a warning. showLoading and
 * hideLoading double as event-bus register and unregister, and between those two calls view-count
 * events update matching rows.
 */
class DislikeExclusiveJobsPresenter(
        private val view: DislikeExclusiveJobsContract.View,
        private val activity: Activity,
        private val lifecycleProvider: LifecycleProvider
) : DislikeExclusiveJobsContract.Presenter {

    /**
     * Created on the first getAdapter call, with this presenter as the target for row clicks.
     */
    private val adapter: DislikeExclusiveJobsAdapter by lazy { DislikeExclusiveJobsAdapter(activity, this) }
    private val jobsApi: JobApi = RetrofitJobsApi()

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun onJobClick(job: Job) {
        view.openJobDetail(job.id)
    }

    fun loadJobs() {
        view.setLoading(true)
        jobsApi.getSomeOnesJobsList()
                .lift(ResultCheckTransformer<SomeOnesJobsApiVO>())
                .map(JobListMapper)
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({
                    view.setLoading(false)
                    view.hideError()
                    // The adapter is filled even when the list is empty, so a reload that returns
                    // nothing clears rows left from an earlier success.
                    adapter.setJobs(it)
                    if (it.isEmpty()) {
                        view.showEmpty()
                    } else {
                        view.hideEmpty()
                    }
                }, {
                    view.setLoading(false)
                    view.showError()
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    override fun showLoading() {
        EventBus.getDefault().register(this)
        loadJobs()
    }

    override fun hideLoading() {
        EventBus.getDefault().unregister(this)
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    override fun retry() {
        loadJobs()
    }

    /**
     * EventBus finds this handler by its onEvent name and event type, and it only fires while the
     * presenter is registered.
     */
    fun onEvent(event: JobViewedCountSyncronizedEvent) {
        adapter.updateJobView(event.jobId, event.currentViewCount)
    }

}
