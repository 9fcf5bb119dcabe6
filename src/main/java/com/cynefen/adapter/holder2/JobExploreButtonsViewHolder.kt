/*
 * Wires the explore header's intern, full-time and company buttons to the presenter. The company
 * button calls showEmpty. All listeners are set once in init, so the holder needs no per-item bind
 * step.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.HomeTabView
import org.jetbrains.anko.onClick

class JobExploreButtonsViewHolder(v: View, presenter: HomeTabView) : RecyclerView.ViewHolder(v) {

    private val jobInternBtn: View by bindView<View>(R.id.btn_job_intern)
    private val jobFullBtn: View by bindView<View>(R.id.btn_job_full)
    private val companyBtn: View by bindView<View>(R.id.btn_company)

    init {
        jobInternBtn.onClick {
            presenter.showInternJobs()
        }
        jobFullBtn.onClick {
            presenter.showFullTimeJobs()
        }
        companyBtn.onClick {
            presenter.showEmpty()
        }
    }
}
