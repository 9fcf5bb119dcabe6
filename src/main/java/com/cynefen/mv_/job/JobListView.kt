package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.job.Job

/**
 * A job list's presenter as its screen and rows see it (FavoriteJobsPresenter).
 */
interface JobListView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun start()

    fun destroy()

    fun retry()

    fun loadMore()

    fun onFailure()

    /**
     * When scrollToPosition is true, updateJob can also move the list to that job.
     */
    fun updateJob(job: Job, scrollToPosition: Boolean)

    fun setRefreshing(refreshing: Boolean)
}
