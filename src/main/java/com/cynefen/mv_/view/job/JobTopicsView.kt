package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobTopicsView : MessageView {
    fun refreshJobs()
    /**
     * Topics are identified by a String id.
     */
    fun showTopic(topicId: String)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
}
