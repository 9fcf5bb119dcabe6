package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.AppliedJobsAdapter
import com.cynefen.mv_.job.AppliedJobsView
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.api.message.MessageApi
import com.cynefen.mv_.model.api.message.net.RetrofitMessageApi
import com.cynefen.mv_.model.dto.job.AppliedJob
import com.cynefen.mv_.model.dto.job.AppliedJobApiVO
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.SyncManager
import com.cynefen.mv_.view.job.AppliedJobsView as AppliedJobsScreen

/**
 * The jobs the user applied to, a page at a time (written from AppliedJobsActivity and
 * AppliedJobsAdapter, its callers).
 */
class AppliedJobsPresenterImpl(private val view: AppliedJobsScreen, private val activity: Activity, private val lifecycleProvider: LifecycleProvider) : AppliedJobsView {

    private val adapter: AppliedJobsAdapter by lazy {
        AppliedJobsAdapter(activity, this)
    }

    private val jobsApi: JobApi = RetrofitJobsApi()

    private val messageApi: MessageApi = RetrofitMessageApi()

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun start() {
        setRefreshing(false)
        // the news of the applications (202) is read here; its count is cleared once the server has it
        messageApi.markAsRead("202")
            .lift(ResultCheckTransformer())
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ SyncManager.getInstance().clearUnreadCount(202) },
                { t -> view.showWarning(ErrorMessages.toErrorMessage(t)) })
    }

    override fun retry() {
        setRefreshing(false)
    }

    /**
     * Loads the first page again; refreshing is true when the pull-to-refresh spinner already
     * shows, so the progress bar is not shown as well.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            view.setLoading(true)
        }
        jobsApi.getAppliedJobs()
            .lift(ResultCheckTransformer())
            .map({ input: AppliedJobApiVO -> input.result })
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ jobs ->
                view.setLoading(false)
                view.hideError()
                adapter.setAllLoaded(false)
                adapter.setData(jobs)
                view.scrollToTop()
                if (jobs.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.hideEmpty()
                }
            }, { t ->
                view.setLoading(false)
                view.showError()
                view.showWarning(ErrorMessages.toErrorMessage(t))
            })
    }

    /**
     * The next page starts after the jobs already shown; an empty page means all are loaded.
     */
    override fun loadData() {
        if (adapter.appliedJobs.isEmpty() || adapter.isLoading) {
            return
        }
        adapter.showLoadMore()
        jobsApi.getAppliedJobs(adapter.appliedJobs.size)
            .lift(ResultCheckTransformer())
            .map({ input: AppliedJobApiVO -> input.result })
            .compose(IoMainSchedulers.ioMainTransformer())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe({ jobs ->
                adapter.hideLoadMore()
                adapter.appendData(jobs)
                if (jobs.isEmpty()) {
                    adapter.setAllLoaded(true)
                    view.showToastRes(R.string.text_no_more_jobs)
                }
            }, { t ->
                adapter.hideLoadMore()
                view.showWarning(ErrorMessages.toErrorMessage(t))
            })
    }

    override fun destroy() {
    }

    override fun showJob(job: AppliedJob) {
        view.openJob(job.id)
    }
}
