package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.ErrorView
import com.cynefen.mv_.model.dto.job.AppliedJob

/**
 * Applied-jobs list screen: rows go through getAdapter, and errors come from ErrorView.
 */
interface AppliedJobsView : ErrorView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun loadData()

    override fun hideLoading()

    fun showJob(job: AppliedJob)

    fun setRefreshing(refreshing: Boolean)
}
