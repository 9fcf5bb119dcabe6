package com.cynefen.adapter.job.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.JobActionsView
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.job.SearchJobSubMenuData

/**
 * The row above the jobs: today's recommendation, exclusive jobs, favorite jobs and applied jobs,
 * with the count of new recommended and exclusive jobs until they are read, and the count of
 * unread applied-job messages. Each entry goes to the presenter (JobActionsView): showLoading
 * (recommendation), onRefreshFinished (exclusive), hideLoading (favorites), showEmpty (applied).
 */
class SearchJobSubMenuViewHolder(view: View, presenter: JobActionsView) : RecyclerView.ViewHolder(view) {

    val recommendation: View by bindView(R.id.ll_today_recommendation)
    val tvRecommendationCount: TextView by bindView(R.id.tv_today_recommendation_count)
    val exclusive: View by bindView(R.id.ll_exclusive_jobs)
    val tvExclusiveCount: TextView by bindView(R.id.tv_exclusive_jobs_count)
    val favorites: View by bindView(R.id.ll_favorite_jobs)
    val applied: View by bindView(R.id.ll_applied_jobs)
    val tvAppliedUnreadCount: TextView by bindView(R.id.tv_applied_jobs_unread_count)

    init {
        recommendation.setOnClickListener { presenter.showLoading() }
        exclusive.setOnClickListener { presenter.onRefreshFinished() }
        favorites.setOnClickListener { presenter.hideLoading() }
        applied.setOnClickListener { presenter.showEmpty() }
    }

    fun updateCounts(data: SearchJobSubMenuData) {
        showCount(tvRecommendationCount, data.recommendationCount)
        showCount(tvExclusiveCount, data.exclusiveCount)
        showCount(tvAppliedUnreadCount, data.appliedUnreadCount)
    }

    private fun showCount(badge: TextView, count: RecommendationCount?) {
        showCount(badge, if (count == null || count.read) 0L else count.count.toLong())
    }

    private fun showCount(badge: TextView, count: Long) {
        if (count > 0) {
            badge.text = count.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }
}
