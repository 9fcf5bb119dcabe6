package com.cynefen.adapter.job.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R

/**
 * The row shown in place of jobs when a search finds none.
 */
class SearchJobNoResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvMessage: TextView by bindView(R.id.tv_message)

    fun showMessage(message: String) {
        tvMessage.text = message
    }
}
