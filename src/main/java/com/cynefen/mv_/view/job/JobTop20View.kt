package com.cynefen.mv_.view.job

import android.support.v4.view.PagerAdapter
import com.cynefen.mv_.view.MessageView

/**
 * Jobs are shown both as a list of title strings and through showAdapter.
 */
interface JobTop20View : MessageView {
    fun refreshJobs()
    fun showAdapter(adapter: PagerAdapter)
    fun showJobTitle(title: String)
    fun showJobs(jobs: List<String>)
    fun loadMore()
    fun showEmpty()
    fun scrollTo(index: Int)
    fun hideEmpty()
}
