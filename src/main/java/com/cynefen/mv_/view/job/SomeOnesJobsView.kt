package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The jobs published by one user or company (SomeOnesJobsActivity) as their presenter
 * (SomeOnesJobsPresenterImpl) sees them.
 */
interface SomeOnesJobsView : MessageView {
    fun showError()
    fun hideError()
    fun showEmpty()
    fun hideEmpty()
    fun navigateToJob(id: String)
    fun setTitle(title: String)
    fun setProgressVisible(visible: Boolean)
}
