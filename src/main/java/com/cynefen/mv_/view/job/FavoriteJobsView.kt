package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface FavoriteJobsView : MessageView {
    fun refreshJobs()
    /**
     * Favorites are keyed by a String job id and a Boolean flag.
     */
    fun setFavorite(jobId: String, favorite: Boolean)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
}
