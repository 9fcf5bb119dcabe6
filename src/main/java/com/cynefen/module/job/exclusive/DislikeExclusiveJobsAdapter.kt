package com.cynefen.module.job.exclusive

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.mv_.model.dto.job.Job

/**
 * Holds its own list of jobs for the RecyclerView, using one view type and forwarding taps on a
 * row to the presenter's onJobClick. setJobs replaces the whole list, while updateJobView changes
 * one job's view count and redraws only that row.
 */
class DislikeExclusiveJobsAdapter(private val activity: Activity, private val presenter: DislikeExclusiveJobsContract.Presenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val jobViewType = 324
    }

    private val jobs = mutableListOf<Job>()

    override fun getItemViewType(position: Int): Int = jobViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_common, parent, false)
        return JobViewHolder(activity, view) {
            presenter.onJobClick(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, positon: Int) {
        when (getItemViewType(positon)) {
            // Only the single job type exists, so every holder bound here is a JobViewHolder.
            jobViewType -> (holder as JobViewHolder).bind(jobs[positon])
        }
    }

    override fun getItemCount(): Int {
        return jobs.size
    }

    fun setJobs(data: List<Job>) {
        jobs.clear()
        jobs.addAll(data)
        notifyDataSetChanged()
    }

    fun updateJobView(jobId: String, view: Int) {
        (0..jobs.size - 1).find {
            jobs[it].id == jobId
        }?.let {
            jobs[it].view = view
            notifyItemChanged(it)
        }
    }

}
