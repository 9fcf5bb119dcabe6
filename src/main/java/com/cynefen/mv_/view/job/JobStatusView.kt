/*
 * Calls for a job status list: refresh, load more, an id and title, and the empty and loading
 * states.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobStatusView : MessageView {
    fun refreshJobs()
    fun showJobId(id: Long)
    fun showTitle(title: String)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
    fun showLoading()
    fun hideLoading()
}
