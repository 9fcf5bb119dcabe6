/*
 * Shows a transparent, title-less dialog that lists items from an adapter the caller supplies,
 * under a title formatted with count, plus a close button that dismisses it. The init block
 * inflates the layout, sets it as content, and then configures the list.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Window
import android.widget.Button
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.ui.widget.DividerItemDecoration

/**
 * Dialog used to show jobs related to live
 */
class RelatedJobsDialog(context: Context, count: Int, adapter: RecyclerView.Adapter<*>) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    /**
     * The view is looked up lazily on first access, so it can only be read after setContentView in
     * init has attached the layout.
     */
    private val recyclerView: RecyclerView by bindView(R.id.rv_related_jobs)

    init {
        val view = layoutInflater.inflate(R.layout.dialog_related_jobs, null)
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)

        (view.findViewById(R.id.btn_close) as Button).setOnClickListener { dismiss() }
        (view.findViewById(R.id.tv_title) as TextView).text = context.getString(R.string.text_jobs_for_this_live, count)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Adds row dividers drawn in the live_related_job_divider color.
        recyclerView.addItemDecoration(DividerItemDecoration(context, R.color.live_related_job_divider, 10, false, false))
    }

}
