package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.ErrorView

/**
 * Combines error, filter and job-action views with access to the list adapter.
 */
interface JobListView2 : ErrorView, JobFilterView, JobActionsView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun onSuccess()

    fun applySortFilter(filterApplied: Boolean)

}
