package com.cynefen.mv_.connection.ui

import com.cynefen.mv_.view.MessageView

/**
 * The chat screen (ChatActivity) as its presenter, adapters and applied-jobs panel drive it.
 */
interface ChatDetailView : MessageView {
    fun showTitle(title: String?)
    /**
     * Takes a String, not a resource Int.
     */
    fun showError(string: String)
    /** One of ChatPresenter's chat types. */
    fun setMode(mode: Int)
    fun setRefreshing(refreshing: Boolean)
    fun scrollToPosition(position: Int, smooth: Boolean)
    fun openCareer(userId: String)
    fun openJob(jobId: String)
    fun openCompany(companyId: String)
    fun openUrl(url: String?)
    fun toMyCareer()
}
