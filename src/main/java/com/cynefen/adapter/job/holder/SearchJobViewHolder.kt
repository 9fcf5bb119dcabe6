package com.cynefen.adapter.job.holder

import android.app.Activity
import android.view.View
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.mv_.job.JobActionsView
import com.cynefen.mv_.model.dto.job.Job

/**
 * A job row of the job list; a tap opens the job through the presenter. The job's kind tag (its
 * meta) is hidden while the list is filtered by kind.
 */
class SearchJobViewHolder(activity: Activity, view: View, presenter: JobActionsView) : JobViewHolder(activity, view, { job -> presenter.openJob(job) }) {

    fun bindJob(job: Job, showJobMeta: Boolean) {
        bind(job)
        tvJobType.visibility = if (showJobMeta) View.VISIBLE else View.GONE
    }
}
