package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * Today's recommendation screen (JobRecommendationActivity) as its presenter
 * (RecommendationPresenterImpl) sees it.
 */
interface JobRecommendationView : MessageView {
    fun showCountdown(time: Long)
    fun openJobDetail(id: String)
    fun setupTabs()
    fun hideTabs()
    fun showNoResult()
    fun hideNoResult()
    fun showErrorView()
    fun hideErrorView()
}
