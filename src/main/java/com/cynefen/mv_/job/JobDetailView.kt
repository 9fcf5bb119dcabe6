/*
 * Declares a job screen with a loading state that shows a job by id and hands out header and
 * content RecyclerView adapters, each paired with a sticky-header wrapper.
 */
package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter
import com.cynefen.mv_.common.view.LoadingView

interface JobDetailView: LoadingView {
    fun showJob(jobId: String)
    fun getHeaderAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getHeaderWrapper(): StickyHeadersAdapter<RecyclerView.ViewHolder>

    fun getContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getContentWrapper(): StickyHeadersAdapter<RecyclerView.ViewHolder>
}
