package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface FavoriteJobsView : MessageView {
    /**
     * Opens the job with the String id; useAction opens it with the favorite action.
     */
    fun openJob(id: String, useAction: Boolean)
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
}
