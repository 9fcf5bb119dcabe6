package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.ErrorView
import com.cynefen.mv_.model.dto.job.Job

interface JobListView : ErrorView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun showLoading()

    override fun hideLoading()

    /**
     * When scrollToPosition is true, updateJob can also move the list to that job.
     */
    fun updateJob(job: Job, scrollToPosition: Boolean)

    fun setRefreshing(refreshing: Boolean)
}
