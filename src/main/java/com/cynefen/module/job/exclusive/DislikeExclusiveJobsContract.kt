package com.cynefen.module.job.exclusive

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.MessageView

/**
 * Pairs the screen's View, which toggles the error and empty panels and opens a job's detail, with
 * a Presenter that supplies the list adapter and handles clicks and retries.
 */
interface DislikeExclusiveJobsContract {

    interface View: MessageView {
        fun showError()
        fun hideError()
        fun showEmpty()
        fun hideEmpty()
        fun openJobDetail(id: String)
    }

    interface Presenter: LoadingView {
        fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
        fun onJobClick(job: Job)
        fun retry()
    }

}
