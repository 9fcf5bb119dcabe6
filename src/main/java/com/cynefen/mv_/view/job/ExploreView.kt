package com.cynefen.mv_.view.job

import com.cynefen.mv_.model.dto.job.JobTopic

/**
 * The explore page of the Jobs tab (JobExploreFragment) as ExplorePresenter drives it.
 */
interface ExploreView {
    fun showLoading(loading: Boolean)
    fun showErrorToast(msg: String)
    fun showProgressDialog(shown: Boolean)
    fun openTodayRecommendation()
    fun openExclusiveJobs()
    fun openJobTop20()
    fun openInternTop20()
    fun openCompanyTop20()
    fun openJobTopic(topic: JobTopic)
    fun openJobFairs()
    fun openJobTopics()
    fun openCompanySelections()
    fun openCompany(companyId: String)
    fun openLive(liveId: String, justSubscribed: Boolean)
}
