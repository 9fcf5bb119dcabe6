/*
 * A RecyclerView version of the recent-query list, with the queries from setItems followed by one
 * clear row. getItemViewType marks the last position as the clear row. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills only query rows. Query rows ask the
 * presenter to search their text. The clear row empties the list, refreshes it and calls
 * presenter.reset.
 */
package com.cynefen.adapter.career

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynefen.R
import com.cynefen.mv_.career.CareerSearchPresenter

class ExperienceModelEssayRecentQueryAdapter(private val presenter: CareerSearchPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_ITEM = 1423;
        const val TYPE_CLEAR = 1424;
    }

    private val items: MutableList<String> = arrayListOf()
    private val initialSize = items.size;

    // The last row is the clear-history item.
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            TYPE_CLEAR;
        } else {
            TYPE_ITEM;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CLEAR) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clear_history, parent, false);
            ClearHistoryViewHolder(view);
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.intention_item, parent, false);
            ViewHolder(view);
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The clear row has no data to bind, and its position equals items.size, which would be
        // out of range for items.
        if (getItemViewType(position) == TYPE_ITEM) {
            (holder as ViewHolder).setText(items[position]);
        }
    }

    override fun getItemCount(): Int {
        // No queries means no rows at all rather than a lone clear row; three queries give four
        // rows.
        return if (items.size > 0) items.size + 1 else 0;
    }

    fun setItems(list: List<String>) {
        items.clear();
        items += list;
        notifyDataSetChanged();
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var text: String? = null;
        private val titleView: TextView;

        init {
            titleView = v.findViewById(R.id.title) as TextView;
            // Reads the text at click time, so a holder rebound to another position searches its
            // current query.
            v.setOnClickListener { v -> presenter.search(text!!); }
        }

        fun setText(text: String) {
            this.text = text;
            titleView.text = text;
        }

    }

    inner class ClearHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            // Clearing the list first makes getItemCount return 0, so the refresh removes the
            // clear row as well.
            v.setOnClickListener { v -> items.clear(); notifyDataSetChanged(); presenter.reset(); };
        }
    }
}
