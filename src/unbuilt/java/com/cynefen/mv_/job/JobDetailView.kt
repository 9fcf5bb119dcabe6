package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.d.a.a.d_2
import com.cynefen.mv_.common.view.LoadingView

/**
 * Header and content are each exposed both as a plain adapter and as a d_2 wrapper.
 */
interface JobDetailView: LoadingView {
    fun showJob(jobId: String)
    fun getHeaderAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getHeaderWrapper(): d_2<RecyclerView.ViewHolder>

    fun getContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun getContentWrapper(): d_2<RecyclerView.ViewHolder>
}
