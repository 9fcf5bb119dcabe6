/*
 * Builds the explore screen's mixed list from ExploreData entries, mapping each entry's type to
 * one of six private view types that pick the layout and holder. setData replaces the whole list
 * and redraws everything. onBindViewHolder casts each entry's data payload to the type its section
 * expects. The top20 and fair-header rows get no bind call, so they show only what their holders
 * set up at creation. Screen width is read once and passed to the topic and selection holders.
 */
package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder2.JobExploreButtonsViewHolder
import com.cynefen.adapter.holder2.SelectionViewHolder as JobExploreSelectionViewHolder
import com.cynefen.adapter.holder2.TopicViewHolder as JobExploreTopicViewHolder
import com.cynefen.adapter.holder2.LiveViewHolder as JobFairViewHolder
import com.cynefen.adapter.holder2.RecommendationViewHolder as JobRecommendationAndExclusiveHeaderViewHolder
import com.cynefen.adapter.holder2.MoreViewHolder
import com.cynefen.mv_.job.HomeTabView
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.ExploreData
import com.cynefen.mv_.model.dto.job.JobTopic
import com.cynefen.mv_.model.dto.job.RecommendationCount
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.utils.ScreenUtils

class ExploreAdapter(activity: Activity, private val presenter: HomeTabView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Distinct values are all that matter; getItemViewType produces them and onCreateViewHolder
     * and onBindViewHolder match on them.
     */
    companion object {
        private val recommendHeaderType = 2435
        private val topicType = 10432
        private val top20Type = 4324
        private val selectionType = 843
        private val fairHeaderType = 126
        private val fairType = 9011
    }

    private val data: MutableList<ExploreData> = ArrayList()
    /**
     * Measured once when the adapter is built and not refreshed afterwards.
     */
    private val screenWidth: Int = ScreenUtils.getScreenWidth(activity)

    /**
     * Any type not listed maps to -1, and onCreateViewHolder has no branch for -1, so holder stays
     * null there and the !! throws a NullPointerException.
     */
    override fun getItemViewType(position: Int): Int {
        val type = data[position].type
        return if (type == ExploreData.TYPE_JOB_RECOMMEND_AND_EXCLUSIVE) {
            recommendHeaderType
        } else if (type == ExploreData.TYPE_JOB_TOPICS) {
            topicType
        } else if (type == ExploreData.TYPE_TOP20) {
            top20Type
        } else if (type == ExploreData.TYPE_COMPANY_SELECTIONS) {
            selectionType
        } else if (type == ExploreData.TYPE_JOB_FAIRS_HEADER) {
            fairHeaderType
        } else if (type == ExploreData.TYPE_JOB_FAIRS) {
            fairType
        } else {
            -1
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == recommendHeaderType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_recommendation_header, parent, false)
            holder = JobRecommendationAndExclusiveHeaderViewHolder(root, presenter)
        } else if (viewType == topicType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_job_explore_topic, parent, false)
            holder = JobExploreTopicViewHolder(root, screenWidth, presenter)
        } else if (viewType == top20Type) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_job_explore_top20, parent, false)
            holder = JobExploreButtonsViewHolder(root, presenter)
        } else if (viewType == selectionType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_job_explore_selection, parent, false)
            holder = JobExploreSelectionViewHolder(root, screenWidth, presenter)
        } else if (viewType == fairHeaderType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_job_explore_job_fair_header, parent, false)
            holder = MoreViewHolder(root, presenter)
        } else if (viewType == fairType) {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_job_fair, parent, false)
            // Fair rows also receive the inflater, plus a lambda that forwards the tapped Live to
            // presenter.showLive.
            holder = JobFairViewHolder(LayoutInflater.from(parent.context), root, { presenter.showLive(it) })
        }
        return holder!!
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Derives the type from the same entry as onCreateViewHolder did, so each cast below
        // matches the holder built for that type.
        val viewType = this.getItemViewType(position)
        // Unchecked casts: each section's data field must hold exactly the type cast here, or
        // binding throws a ClassCastException.
        if (viewType == recommendHeaderType) {
            (holder as JobRecommendationAndExclusiveHeaderViewHolder).bind(data[position].data as List<RecommendationCount>)
        } else if (viewType == topicType) {
            (holder as JobExploreTopicViewHolder).bindTopics(data[position].data as MutableList<JobTopic>)
        } else if (viewType == selectionType) {
            (holder as JobExploreSelectionViewHolder).bindCompanies(data[position].data as MutableList<Company>)
        } else if (viewType == fairType) {
            (holder as JobFairViewHolder).bind(data[position].data as Live)
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * appear until setData is called again.
     */
    fun setData(data: List<ExploreData>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

}
