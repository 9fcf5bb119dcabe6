package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The job topics screen (JobTopicsActivity) as its presenter (JobTopicsPresenter) sees it.
 */
interface JobTopicsView : MessageView {
    fun openUrl(url: String)
    fun showEmptyView()
    fun hideEmptyView()
    fun showErrorView()
    fun hideErrorView()
}
