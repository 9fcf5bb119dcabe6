/*
 * Lists favorite jobs on a BaseRecyclerAdapter, building each row as a JobDeliverViewHolder. Each
 * holder gets a callback that calls presenter.updateJob with false. setItems replaces the list and
 * addItems appends to it, both redrawing everything. updateJob changes one job's view value by id
 * and redraws only that row.
 */
package com.cynefen.adapter.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynefen.R
import com.cynefen.adapter.holder2.JobDeliverViewHolder
import com.cynefen.mv_.job.JobListView
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter

class FavoriteJobAdapter(private val activity: Activity, private val presenter: JobListView) : BaseRecyclerAdapter() {

    companion object {
        private val viewType = 324

    }

    private val items: MutableList<Job> = ArrayList()

    /**
     * Returns the backing mutable list itself behind a read-only type, so callers see later
     * changes.
     */
    fun getItems(): List<Job> {
        return items
    }

    override fun getContentItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_job, parent, false)
        return JobDeliverViewHolder(activity, root, { presenter.updateJob(it, false) }, presenter)
    }

    /**
     * Indexes items by the position as given, with no offset applied in this method.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == viewType) {
            (holder as JobDeliverViewHolder).bindJob(items[position])
        }
    }

    override fun getContentItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<Job>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    fun addItems(data: List<Job>) {
        this.items.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Only the first job whose id matches is changed; with no match nothing happens. For ids a, b,
     * c and jobId b, index 1 is updated and row 1 redrawn.
     */
    fun updateJob(jobId: String, view: Int) {
        (0..items.size - 1).find { items[it].id == jobId }
            ?.let {
                items[it].view = view
                notifyItemChanged(it)
            }
    }

}
