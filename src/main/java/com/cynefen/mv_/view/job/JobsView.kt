package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The job list (JobsFragment) as its presenter (SearchJobPresenter) sees it.
 */
interface JobsView : MessageView, JobFilterView {
    fun scrollToTop()
    fun openWebPage(url: String)
    fun openJobDetail(id: String)
    fun openTodayRecommend()
    fun openExclusiveJobs()
    fun openFavoriteJobs()
    fun openAppliedJobs()
}
