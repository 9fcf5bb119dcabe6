package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The applied-jobs screen as its presenter (AppliedJobsPresenterImpl) sees it.
 */
interface AppliedJobsView : MessageView {
    fun scrollToTop()
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
    fun openJob(jid: String)
}
