package com.cynefen.mv_.job.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.cynefen.R
import com.cynefen.adapter.job.JobAdapter
import com.cynefen.mv_.job.JobAdapterView
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.api.job.net.RetrofitJobsApi
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.SomeOnesJobsApiVO
import com.cynefen.mv_.view.job.SomeOnesJobsView
import com.cynefen.provider.LifecycleProvider
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.ui.activity.job.SomeOnesJobsActivity
import rx.Observable

/**
 * The jobs a user (or a company) published, of one kind and as many as the caller expects
 * (written from SomeOnesJobsActivity, its caller, and the extras CareerActivity starts it with).
 */
class SomeOnesJobsPresenterImpl(private val activity: Activity, private val view: SomeOnesJobsView, private val lifecycleProvider: LifecycleProvider) : JobAdapterView {

    private val adapter: JobAdapter by lazy { JobAdapter(activity, this) }

    private val jobsApi: JobApi = RetrofitJobsApi()

    private var userId: String? = null
    private var companyId: String? = null
    private var kind: Int = Job.KIND_ANY
    private var jobCount: Int = 0

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun handleIntent(intent: Intent) {
        userId = intent.getStringExtra(SomeOnesJobsActivity.EXTRA_USER_ID)
        companyId = intent.getStringExtra(SomeOnesJobsActivity.EXTRA_COMPANY_ID)
        kind = intent.getIntExtra(SomeOnesJobsActivity.EXTRA_KIND, Job.KIND_ANY)
        jobCount = intent.getIntExtra(SomeOnesJobsActivity.EXTRA_JOB_COUNT, 0)
        intent.getStringExtra(SomeOnesJobsActivity.EXTRA_USER_NAME)?.let {
            view.setTitle(activity.getString(R.string.text_someones_jobs_title, it))
        }
        notifyDataChanged()
    }

    /**
     * Loads the jobs again; the retry button comes here too.
     */
    override fun notifyDataChanged() {
        // KIND_ANY sends no kind, and no expected count sends no limit.
        val kind = kind.takeIf { it != Job.KIND_ANY }
        val limit = jobCount.takeIf { it > 0 }
        val jobs: Observable<SomeOnesJobsApiVO> = companyId?.let { jobsApi.getSomeOnesJobs(it, kind, limit) }
                ?: userId?.let { jobsApi.getSomeOnesJobsPage(it, kind, limit) }
                ?: return
        showLoading()
        jobs.lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe({ vo: SomeOnesJobsApiVO ->
                    hideLoading()
                    view.hideError()
                    adapter.setItems(vo.result)
                    if (vo.result.isEmpty()) view.showEmpty() else view.hideEmpty()
                }, { e: Throwable ->
                    hideLoading()
                    view.showError()
                    view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    override fun openJob(job: Job) {
        view.navigateToJob(job.id)
    }

    override fun showLoading() {
        view.setProgressVisible(true)
    }

    override fun hideLoading() {
        view.setProgressVisible(false)
    }

    // The list has no other load states.
    override fun onSuccess() {
    }

    override fun onFailure() {
    }

    override fun onRetry() {
        notifyDataChanged()
    }
}
