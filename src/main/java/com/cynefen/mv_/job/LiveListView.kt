/*
 * Live list contract: supplies a RecyclerView adapter, restates LoadingView's show and hide, and
 * adds refresh, reload, paging and opening a live.
 */
package com.cynefen.mv_.job

import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.live.Live

interface LiveListView : LoadingView {

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun showLoading()

    override fun hideLoading()

    fun showLive(live: Live)

    fun setRefreshing(refreshing: Boolean)

    fun reload()

    fun loadMore()
}
