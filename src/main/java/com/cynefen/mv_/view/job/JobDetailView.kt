package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.MessageView

/**
 * The job detail screen (JobActivity) as its presenter (JobDetailPresenterImpl) sees it.
 */
interface JobDetailView : MessageView {
    fun showMessage(message: String)
    fun showJob(job: Job)
    fun showCorrelationJobs(jobs: MutableList<Job>)
    fun showFavorite()
    fun showUnfavorite()
    fun showApplied()
    fun startCompanyDetail(companyId: String)
    fun startJobDetail(jobId: String)
    fun startMyCareerApply(jobId: String)
}
