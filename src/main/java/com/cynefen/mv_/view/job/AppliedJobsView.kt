package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * showJobsEnd is its own call, apart from showEmpty and hideEmpty.
 */
interface AppliedJobsView : MessageView {
    fun refreshJobs()
    fun showJobTitle(title: String)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
    fun showJobsEnd()
}
