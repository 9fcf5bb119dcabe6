package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.job.AppliedJob

/**
 * The applied-jobs list's presenter as its screen (AppliedJobsActivity) and rows see it.
 */
interface AppliedJobsView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun start()

    fun retry()

    fun loadData()

    fun setRefreshing(refreshing: Boolean)

    fun destroy()

    fun showJob(job: AppliedJob)
}
