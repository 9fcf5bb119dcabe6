package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.ErrorView
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.live.Live

/**
 * Home tab with company, topic, live and recommendation rows. Empty, loading and error states each
 * have their own call.
 */
interface HomeTabView : ErrorView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun showCompany(company: Company)

    fun showTopic(topic: JobTopic)

    fun showLive(live: Live)

    fun showRecommendation(count: RecommendationCount)

    fun showEmpty()

    fun showLoading()

    fun hideLoading()

    fun showError()

    fun setRefreshing(refreshing: Boolean)

    fun showRecommendationCount(count: RecommendationCount)

    fun scrollToTop()

    /**
     * A separate call from setRefreshing(false).
     */
    fun onRefreshDone()
}
