/*
 * View contract for a live list: load, load more, end of refresh, notices and an empty state.
 */
package com.cynefen.mv_.view.live

import com.cynefen.module.BaseView

/**
 * View standard
 *
 */
interface LiveListView : BaseView {
    fun load()

    fun showNotice(notice: String)

    fun showEmpty()

    fun onRefreshEnd()

    fun onLoadMore()
}
