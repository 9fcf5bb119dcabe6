package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView

/**
 * The job list's presenter as its fragment sees it: filter and job-action calls, the list adapter
 * and the fragment's lifecycle.
 */
interface JobListView2 : JobFilterView, JobActionsView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun onCreate()

    fun onSuccess()

    fun applySortFilter(filterApplied: Boolean)

    fun onResume()

    fun onDestroy()

}
