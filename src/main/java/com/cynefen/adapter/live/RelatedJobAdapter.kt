/*
 * Shows jobs related to a live session, using the shared JobViewHolder and the item_job_common
 * layout. setJobs swaps in the caller's list by reference and redraws. Each holder gets a click
 * callback that records an analytics event and then hands the job's id to the presenter.
 */
package com.cynefen.adapter.live

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.umeng.analytics.MobclickAgent
import com.cynefen.R
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.live.LiveCommentsView

class RelatedJobAdapter(private val context: Context, private val presenter: LiveCommentsView) : RecyclerView.Adapter<JobViewHolder>() {

    /**
     * Starts empty, so the count is zero until setJobs is called.
     */
    private var jobs = listOf<Job>()

    fun setJobs(data: List<Job>) {
        // The list is not copied, so later changes by the caller show up only after another
        // notify.
        jobs = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = jobs.size

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
        holder.bind(jobs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        return JobViewHolder(context, LayoutInflater.from(parent.context).inflate(R.layout.item_job_common, parent, false), { job ->
            MobclickAgent.onEvent(context, "live_related_job")
            presenter.showError(job.id)
        })
    }
}
