/*
 * Shows plain strings in a RecyclerView, one single-line row each, in the same way as the essay
 * adapter: assigning items redraws all rows, creation inflates the row layout, and binding writes
 * the string at the given position into its text view.
 */
package com.cynefen.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R

class StringAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<String> = ArrayList(12)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The cast holds because onCreateViewHolder only ever returns a StringViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as StringViewHolder?, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createStringViewHolder(parent, viewType)

    fun bindItem(holder: StringViewHolder?, position: Int) {
        holder?.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun createStringViewHolder(parent: ViewGroup?, viewType: Int): StringViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_model_essays_single_line, parent, false)
        return StringViewHolder(view)
    }

    inner class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = itemView.findViewById(R.id.tv_content) as TextView

        fun bind(data: String) {
            textView.text = data
        }
    }
}
