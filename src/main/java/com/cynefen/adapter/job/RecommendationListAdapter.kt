/*
 * Flattens recommendation batches into one list of job rows and time divider rows, each carrying
 * its batch's createTime and a unique id. Dividers sit between the jobs of a batch, and two more
 * are appended at the end. Stable ids come from a counter seeded with the current time.
 * TimeHeaderAdapter reads a list of the same item type and groups consecutive rows by time into
 * sticky headers. updateJobView changes one job's view count and redraws only that row.
 */
package com.cynefen.adapter.job

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter
import com.cynefen.R
import com.cynefen.adapter.holder.SimpleViewHolder
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.mv_.job.JobDetailView
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.model.dto.job.JobRecommendation
import com.cynefen.utils.DateUtils

class RecommendationListAdapter(private val context: Context, private val presenter: JobDetailView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val VIEW_TYPE_ITEM = 1
        private val VIEW_TYPE_DIVIDER = 2
    }

    /**
     * getItems returns this same list rather than a copy, so later changes here show through it.
     */
    private val items = mutableListOf<RecommendationItem>()

    private val inflater = LayoutInflater.from(context)

    init {
        // Stable ids rely on getItemId returning each item's unique counter id.
        setHasStableIds(true)
    }

    interface RecommendationItem {
        val id: Long
        val time: Long
    }

    private class TimeItem(override val time: Long, override val id: Long) : RecommendationItem
    private class JobData(val job: Job, override val time: Long, override val id: Long) : RecommendationItem

    fun setRecommendations(list: List<JobRecommendation>) {
        items.clear()
        var time: Long = 0
        // The counter is incremented before every add, so the ids assigned in one call are
        // consecutive and distinct.
        var id = DateUtils.currentMillis()
        for (recommendation in list) {
            // A null jobs list or createTime throws here.
            val jobs = recommendation.jobs!!
            time = recommendation.createTime!!.toLong()
            // Example: batch A with jobs a1 and a2, then batch B with b1, gives a1, divider(A),
            // a2, b1, divider(B), divider(B).
            for (i in 0..jobs.size - 1) {
                // A divider is added only between jobs, never before the first job of a batch.
                if (i != 0) {
                    id++
                    items.add(TimeItem(recommendation.createTime!!.toLong(), id))
                }
                val job = jobs[i]
                id++
                items.add(JobData(job, recommendation.createTime!!.toLong(), id))
            }
        }

        // An empty input adds nothing, so no trailing dividers appear. The two trailing dividers
        // take the last batch's time and the next two counter values.
        if (items.size > 0) {
            id++
            items.add(TimeItem(time, id++))
            items.add(TimeItem(time, id++))
        }

        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is JobData -> VIEW_TYPE_ITEM
            is TimeItem -> VIEW_TYPE_DIVIDER
            else -> throw IllegalStateException("unknown type")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {


        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val v = inflater.inflate(R.layout.item_job_common, parent, false)
                val callback: (Job) -> Unit = { job ->
                    presenter.showJob(job.id)
                }
                JobViewHolder(context, v, callback)
            }
            VIEW_TYPE_DIVIDER -> {
                val v = inflater.inflate(R.layout.item_job_recommendation_divider, parent, false)
                SimpleViewHolder(v)
            }
            else -> throw IllegalStateException("unknown type")
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is JobViewHolder) {
            // Only job rows get data, and divider holders are shown as inflated.
            val jobItem = items[position] as JobData
            holder.bind(jobItem.job)
        }

    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    class TimeHeaderAdapter(private val data: List<RecommendationItem>, private val context: Context) : StickyHeadersAdapter<RecyclerView.ViewHolder> {
        // binds the update time into the sticky header
        override fun onBindViewHolder(headerViewHolder: RecyclerView.ViewHolder, position: Int) {
            // Formats as month-day hour:minute.
            val time = DateUtils.format(data[position].time, "MM-dd HH:mm")
            val holder = headerViewHolder as JobTimeViewHolder
            holder.tvTime.text = context.getString(R.string.text_update_at_some_time, time)
        }

        // header id: items sharing the same time share one header
        override fun getHeaderId(position: Int): Long {
            // Rows from one batch share a time, so in the example above a1 through a2 share header
            // A.
            return data[position].time
        }

        // creates the sticky header view holder
        override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? = inflateHeader(parent)

        fun inflateHeader(parent: ViewGroup?): JobTimeViewHolder {
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.item_job_recommendation_time, parent, false)
            return JobTimeViewHolder(v)
        }
    }

    fun getItems(): List<RecommendationItem> {
        return items
    }

    fun updateJobView(jobId: String, view: Int) {
        // Finds the first job row with this id, and nothing happens if there is no match.
        items.find {
            if (it is JobData) {
                it.job.id == jobId
            } else {
                false
            }
        }?.apply {
            (this as JobData).job.view = view
            // indexOf locates this same item, so only its row is rebound.
            notifyItemChanged(items.indexOf(this))
        }
    }
}
