/*
 * Adds an apply button to the job row it extends. bindJob stores the job, runs the base binding,
 * then sets the button's label and enabled state from the job's flags. A click sends the stored
 * job to presenter.updateJob with true.
 */
package com.cynefen.adapter.holder2

import android.app.Activity
import android.view.View
import android.widget.Button
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.JobListView
import com.cynefen.mv_.model.dto.job.Job
import org.jetbrains.anko.enabled
import org.jetbrains.anko.onClick

class JobDeliverViewHolder(private val activity: Activity, v: View, clickCallback: ((job: Job) -> Unit), private val presenter: JobListView) : JobViewHolder(activity, v, clickCallback) {

    val btnDeliver: Button by bindView(R.id.btn_deliver)
    /**
     * Set only in bindJob, so a click before the first bind throws because the field is still
     * unset.
     */
    private lateinit var job: Job

    init {
        btnDeliver.onClick {
            presenter.updateJob(job, true)
        }
    }

    fun bindJob(job: Job) {
        this.job = job
        super.bind(job)
        // Applied is checked before expired, so a job that is both shows the applied label.
        if (job.applied) {
            btnDeliver.enabled = false
            btnDeliver.text = activity.getString(R.string.text_applied)
        } else if (job.expired) {
            btnDeliver.enabled = false
            btnDeliver.text = activity.getString(R.string.text_expired)
        } else {
            btnDeliver.enabled = true
            btnDeliver.text = activity.getString(R.string.text_apply)
        }
    }
}
