/*
 * Shows a list of Foreign items in a RecyclerView, one title row per item, and reports a tapped
 * item to an optional listener. setData replaces the backing list and refreshes the view. Each
 * holder remembers the item it was last bound to, so its click handler can pass that item on. Taps
 * do nothing until a listener is set.
 */
package com.cynefen.adapter.foreign

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.mv_.model.dto.Foreign

class ForeignCitiesAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The adapter owns this list; setData copies the given elements into it, so later changes to
    // the caller's list stay hidden until setData runs again.
    private val foreigns = mutableListOf<Foreign>()
    private var listener: OnForeignSelectedListener? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // This cast holds because createForeignViewHolder only ever builds ForeignViewHolder
        // instances.
        bindForeignViewHolder(viewHolder as ForeignViewHolder, index)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return createForeignViewHolder(viewGroup, position)
    }

    override fun getItemCount(): Int {
        return foreigns.size;
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same type, so RecyclerView can reuse any holder for any position.
        return TYPE_FOREIGN
    }

    fun setData(data: List<Foreign>) {
        foreigns.clear();
        foreigns.addAll(data)
        // The whole list is replaced without per-item tracking, so a full refresh is the only
        // accurate notification.
        notifyDataSetChanged()
    }

    fun createForeignViewHolder(viewGroup: ViewGroup, position: Int): ForeignViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.cities_item_content, viewGroup, false)
        val viewHolder = ForeignViewHolder(v)
        return viewHolder;
    }

    fun bindForeignViewHolder(viewHolder: ForeignViewHolder, index: Int) {
        viewHolder.bind(foreigns[index]);
    }

    fun setOnForeignSelectedListener(listener: OnForeignSelectedListener) {
        this.listener = listener;
    }

    inner class ForeignViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val title: TextView;
        private var foreign: Foreign? = null

        init {
            v.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener is read at click time, so one registered after the holders were
                    // created still receives taps.
                    val listener = this@ForeignCitiesAdapter.listener
                    val foreign = this@ForeignViewHolder.foreign
                    if (listener != null && foreign != null) {
                        listener.onForeignSelected(foreign)
                    }
                }
            })
            title = v.findViewById(R.id.title) as TextView;
        }

        fun bind(data: Foreign) {
            // The click handler is created once in init; storing the item here lets a recycled
            // holder report whatever it currently shows.
            this.foreign = data
            title.text = data.name
        }

    }

    interface OnForeignSelectedListener {

        fun onForeignSelected(foreign: Foreign);

    }

    companion object {

        private val TYPE_FOREIGN = 3;

    }
}
