/*
 * Renders a mixed job search list in which each SearchListJob's type selects one of six row kinds:
 * sub-menu counts, job, ad, spacer, no-result message or error message. getContentItemViewType
 * maps the type to a private view type, onCreateContentViewHolder builds the matching holder, and
 * onBindViewHolder feeds it the field that type relies on. Ads removed by the user are remembered
 * by banner path so later loads drop them, and the showJobMeta flag is passed to every job row
 * when it is bound.
 */
package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder.EmptyViewHolder
import com.cynefen.adapter.holder2.AdViewHolder
import com.cynefen.adapter.job.holder.SearchJobErrorViewHolder
import com.cynefen.adapter.job.holder.SearchJobNoResultViewHolder
import com.cynefen.adapter.job.holder.SearchJobSubMenuViewHolder
import com.cynefen.adapter.job.holder.SearchJobViewHolder
import com.cynefen.mv_.model.dto.job.Ad
import com.cynefen.mv_.model.dto.job.SearchListJob
import com.cynefen.mv_.job.JobActionsView
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.utils.ScreenUtils

/**
 * Adapter for job search result.
 */
class SearchJobAdapter(private val activity : Activity, private val presenter : JobActionsView) : BaseRecyclerAdapter() {
    
    /**
     * These numbers have no meaning beyond being distinct from one another, since they only route
     * creation and binding between the six row kinds.
     */
    companion object {
        
        private var jobViewType : Int = 2435
    
        private var adViewType : Int = 8456
        
        private var noResultViewType : Int = 475
        
        private var errorViewType : Int = 324
        
        private var spaceViewType : Int = 666
        
        private var subMenuViewType : Int = 5525
    }
    
    private val items : MutableList<SearchListJob>
    private val screenWidth : Int
    /**
     * Banner paths of ads removed through removeAd; setItems does not clear them, so a removed
     * banner stays hidden across new result lists.
     */
    private val bannerPaths : HashSet<String>
    private var showJobMeta : Boolean

    init {
        items = ArrayList<SearchListJob>()
        screenWidth = ScreenUtils.getScreenWidth(activity)
        bannerPaths = HashSet<String>()
        showJobMeta = true
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later edits.
     */
    fun getItems() : List<SearchListJob> {
        return items
    }

    override fun getContentItemViewType(position : Int) : Int {
        val type = items.get(position).type
        return when(type) {
            SearchListJob.TYPE_JOB -> {
                jobViewType
            }
            SearchListJob.TYPE_AD -> {
                adViewType
            }
            SearchListJob.TYPE_NO_RESULT -> {
                noResultViewType
            }
            SearchListJob.TYPE_ERROR -> {
                errorViewType
            }
            SearchListJob.TYPE_SPACE -> {
                spaceViewType
            }
            SearchListJob.TYPE_SUB_MENU -> {
                subMenuViewType
            }
            else -> {
                jobViewType
            }
        }
    }
    

    override fun onCreateContentViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder? {
        // Stays null only for a viewType outside the six branches; every value
        // getContentItemViewType returns has one.
        var holder : RecyclerView.ViewHolder? = null;
        if (viewType == subMenuViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_sub_menu, parent, false)
            val presenter = presenter
            holder = SearchJobSubMenuViewHolder(view, presenter)
        } else if (viewType == jobViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_common, parent, false)
            val activity = activity
            val presenter = presenter
            holder = SearchJobViewHolder(activity, view, presenter)
        } else if (viewType == adViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_ad, parent, false)
            val width = screenWidth
            val presenter = presenter
            holder = AdViewHolder(view, width, presenter)
        } else if (viewType == spaceViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_space, parent, false)
            holder = EmptyViewHolder(view)
        } else if (viewType == noResultViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_no_result, parent, false)
            holder = SearchJobNoResultViewHolder(view)
        } else if (viewType == errorViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_jobs_error, parent, false)
            val presenter = presenter
            holder = SearchJobErrorViewHolder(view, presenter)
        }
        
        return holder
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        val viewType = getItemViewType(position)
        if (viewType == subMenuViewType) {
            val holder = holder as SearchJobSubMenuViewHolder
            // The !! means a row's type promises its payload: a sub-menu row without subMenuData,
            // a job row without job or an ad row without ad throws when bound.
            val data = items.get(position).subMenuData!!
            holder.updateCounts(data)
        } else if (viewType == jobViewType) {
            val holder = holder as SearchJobViewHolder
            val job = items.get(position).job!!
            holder.bindJob(job, showJobMeta)
        } else if (viewType == adViewType) {
            val holder = holder as AdViewHolder
            val ad = items.get(position).ad!!
            holder.bind(ad)
        } else if (viewType == noResultViewType) {
            val holder = holder as SearchJobNoResultViewHolder
            val message = items.get(position).message
            holder.showMessage(message)
        } else if (viewType == errorViewType) {
            val holder = holder as SearchJobErrorViewHolder
            val message = items.get(position).message
            holder.showMessage(message)
        }
    }

    override fun getContentItemCount() : Int {
        return items.size
    }

    fun setItems(data : List<SearchListJob>) {
        items.clear()
        // For example, after removeAd on an ad with banner path p, a later list holding an ad with
        // path p loses that row before being stored.
        items.addAll(data.filter { !isDuplicateAd(it) })
        notifyDataSetChanged()
    }
    
    fun appendItems(data : List<SearchListJob>) {
        // Keeps the existing rows and adds the new ones after them, dropping previously removed
        // ads the same way.
        items.addAll(data.filter { !isDuplicateAd(it) })
        notifyDataSetChanged()
    }

    fun enableJobMeta() {
        showJobMeta = true;
        notifyDataSetChanged()
    }

    fun disableJobMeta() {
        showJobMeta = false;
        notifyDataSetChanged()
    }

    private fun isDuplicateAd(job : SearchListJob) : Boolean {
        // An ad without a banner path is never treated as a duplicate, because removeAd never adds
        // null to bannerPaths.
        return job.type == SearchListJob.TYPE_AD && bannerPaths.contains(job.ad?.bannerPath);
    }

    fun removeAd(ad : Ad) {
        // The path is recorded even if no matching row is found, so the ad is still filtered from
        // later loads.
        if (ad.bannerPath != null) {
            bannerPaths.add(ad.bannerPath!!);
        }
        for (i in 0..items.size - 1) {
            // Only the first ad row equal to ad is removed, and only that position is notified.
            if (items[i].type == SearchListJob.TYPE_AD && items[i].ad?.equals(ad) ?: false) {
                items.removeAt(i)
                notifyItemRemoved(i)
                return;
            }
        }
    }
    
    fun updateJobView(jobId : String, view : Int) {
        for (i in 0..items.size - 1) {
            // Matches the first job row with this id; besides setting the view value it marks the
            // job viewedLocally before redrawing that one row, and an unknown id does nothing.
            if (items[i].type == SearchListJob.TYPE_JOB && items[i].job?.id.equals(jobId)) {
                items[i].job?.view = view
                items[i].job?.viewedLocally = true;
                notifyItemChanged(i)
                return
            }
        }
    }
    
}
