/*
 * Adds access to a RecyclerView adapter, opening a job and signalling changed data to the loading
 * and intent view contracts.
 */
package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.Job

interface JobAdapterView : LoadingView, IntentView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun openJob(job: Job)

    fun notifyDataChanged()

}
