package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The job fairs screen (JobFairsActivity) as its presenter (JobFairsPresenter) sees it.
 */
interface JobFairsView : MessageView {
    fun openLive(liveId: String, subscribedThisJobFairJustNow: Boolean)
    fun onLoadingChanged(loading: Boolean)
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
}
