/*
 * Holds a single tappable frame whose click calls presenter.showMore. The listener is set once in
 * init and needs no per-item binding.
 */
package com.cynefen.adapter.holder2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.HomeTabView
import org.jetbrains.anko.onClick

class MoreViewHolder(v: View, presenter: HomeTabView) : RecyclerView.ViewHolder(v) {

    private val more by bindView<FrameLayout>(R.id.fl_more)

    init {
        more.onClick {
            presenter.showMore()
        }
    }
}
