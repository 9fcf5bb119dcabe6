package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobFairsView : MessageView {
    fun refreshJobs()
    fun setFavorite(jobId: String, favorite: Boolean)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
    /**
     * Paging can be switched off here, unlike FavoriteJobsView.
     */
    fun setLoadMoreEnabled(enabled: Boolean)
}
