/*
 * Shows a list of Live items in a RecyclerView built on BaseRecyclerAdapter, which asks this class
 * for content counts, view types and holders. Callers fill the public lives list through
 * replaceLives or appendLives, and both refresh every row. All rows share one view type and one
 * layout, and a tap is handed to the presenter's showLive.
 */
package com.cynefen.adapter.job

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder2.LiveViewHolder
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.job.LiveListView
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter

class JobFairAdapter(private val presenter: LiveListView) : BaseRecyclerAdapter() {

    val lives = mutableListOf<Live>()

    /**
     * Every position reports the same companion type, so onBindViewHolder always takes its single
     * branch.
     */
    override fun getContentItemViewType(position: Int) = viewType

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_job_fair, parent, false)
        // The callback passes its argument straight to showLive, so the adapter keeps no click
        // state of its own.
        return LiveViewHolder(inflater, view, {
            presenter.showLive(it)
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when(viewType) {
            JobFairAdapter.viewType -> {
                (holder as LiveViewHolder).bind(lives[position])
            }
        }
    }

    override fun getContentItemCount() = lives.size


    fun replaceLives(data : List<Live>) {
        lives.clear()
        lives.addAll(data)
        notifyDataSetChanged()
    }

    fun appendLives(data : List<Live>) {
        // New items go after the existing ones, so the positions of rows already shown do not
        // change.
        lives += data
        notifyDataSetChanged()
    }


    companion object {
        private var viewType = 324
    }
}
