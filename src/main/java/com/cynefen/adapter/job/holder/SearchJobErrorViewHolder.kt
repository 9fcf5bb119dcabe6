package com.cynefen.adapter.job.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.JobActionsView

/**
 * The row shown when jobs failed to load; retry starts the load again.
 */
class SearchJobErrorViewHolder(view: View, presenter: JobActionsView) : RecyclerView.ViewHolder(view) {

    val tvMessage: TextView by bindView(R.id.tv_message)
    val btnRetry: Button by bindView(R.id.btn_retry)

    init {
        btnRetry.setOnClickListener { presenter.onRefreshStarted() }
    }

    fun showMessage(message: String) {
        tvMessage.text = message
    }
}
