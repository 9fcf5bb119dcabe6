/*
 * Shows a flat list of Job entries, each inflated from the common job layout and bound by
 * JobViewHolder. The adapter owns its list: setItems replaces it, updateJobView patches one entry
 * in place, and a tap on any row passes that row's Job to the presenter's openJob.
 */
package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.job.JobAdapterView

class JobAdapter(private val activity : Activity, private val presenter : JobAdapterView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    companion object {
        
        private var jobViewType : Int = 324
    }
    
    private val items : MutableList<Job>

    init {
        items = ArrayList<Job>()
    }

    override fun getItemViewType(position : Int) : Int {
        return jobViewType;
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_common, parent, false)
        val activity = activity
        val listener : (Job) -> Unit = { presenter.openJob(it) }
        return JobViewHolder(activity, view, listener)

    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        val viewType = getItemViewType(position)
        if (viewType == jobViewType) {
            val holder = holder as JobViewHolder
            val job = items.get(position)
            holder.bind(job)
        }
    }

    override fun getItemCount() : Int {
        return items.size
    }

    /**
     * Copies the elements into the owned list rather than keeping the caller's list; an empty list
     * leaves no rows.
     */
    fun setItems(data : List<Job>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
    
    fun updateJobView(jobId : String, view : Int) {
        // Stops at the first Job whose id matches and redraws only that row; with an unknown id or
        // an empty list nothing changes, since 0..-1 is an empty range.
        for (i in 0..items.size - 1) {
            if (items[i].id == jobId) {
                items[i].view = view
                notifyItemChanged(i)
                return
            }
        }
    }
}
