/*
 * Feeds keyword suggestions to an AdapterView list and turns a tap on a row into the presenter's
 * setKeyword call. getView reuses a recycled row when it gets one and finds that row's
 * SuggestionViewHolder in the view tag. Otherwise it inflates a new row and stores a new holder in
 * the tag. replaceSuggestions swaps the private list and notifies observers.
 */
package com.cynefen.adapter.job

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cynefen.R
import com.cynefen.mv_.job.JobSearchView

class JobSuggestAdapter(private val presenter: JobSearchView) : BaseAdapter() {
    override fun getItem(position: Int): Any? {
        return getSuggestion(position)
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: SuggestionViewHolder
        val convertView =
                if (convertView != null) {
                    // Recycled rows come from the else branch below, so their tag holds a holder.
                    viewHolder = convertView.tag as SuggestionViewHolder
                    convertView
                } else {
                    val v = View.inflate(parent?.context, R.layout.item_search_history_single_line, null)
                    viewHolder = SuggestionViewHolder(v)
                    v.tag = viewHolder
                    v
                }
        // bindText runs on every call before the row is returned, so the lateinit text is set
        // before any click reads it.
        viewHolder.bindText(getSuggestion(position))
        return convertView
    }

    inner class SuggestionViewHolder (v : View) {
        private val titleView : TextView = v.findViewById(R.id.title) as TextView

        private lateinit var text : String

        init {
            v.setOnClickListener {
                presenter.setKeyword(text)
            }
        }

        fun bindText(value : String) {
            text = value
            titleView.text = value
        }
    }

    /**
     * One type, 0, stays within BaseAdapter's default count of one view type.
     */
    override fun getItemViewType(position: Int) = defaultViewType


    private val suggestions = mutableListOf<String>()

    fun replaceSuggestions(list: List<String>) {
        suggestions.clear()
        suggestions.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Positions outside the list throw IndexOutOfBoundsException.
     */
    fun getSuggestion(position : Int) = suggestions[position]


    companion object {
        const val defaultViewType = 0
    }
}
