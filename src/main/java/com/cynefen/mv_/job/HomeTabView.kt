package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.live.Live

/**
 * Home tab with company, topic, live and recommendation rows: what the explore rows' holders and
 * the explore fragment call on the explore presenter.
 */
interface HomeTabView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun showCompany(company: Company)

    fun showTopic(topic: JobTopic)

    fun showLive(live: Live)

    fun showRecommendation(count: RecommendationCount)

    fun showRecommendationCount(count: RecommendationCount)

    fun showFullTimeJobs()

    fun showInternJobs()

    /**
     * The company top 20 button.
     */
    fun showEmpty()

    /**
     * "More" on the job fairs header.
     */
    fun showMore()

    fun showMoreTopics()

    fun showMoreSelections()

    fun setRefreshing(refreshing: Boolean)

    fun onCreate()

    fun onResume()

    fun onDestroy()
}
