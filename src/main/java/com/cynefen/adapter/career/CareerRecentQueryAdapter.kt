/*
 * Shows recent search queries in a list, followed by one extra row that clears them. setItems
 * replaces the backing list and refreshes it. getCount and getItemViewType then treat the position
 * after the last query as the clear row. getView builds or reuses a view for each type and keeps a
 * holder in the view's tag. Each holder's click listener reports back to the presenter, either to
 * search a query or to clear the history.
 */
package com.cynefen.adapter.career

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.cynefen.R
import com.cynefen.mv_.career.SearchTagView

class CareerRecentQueryAdapter(private val presenter: SearchTagView) : BaseAdapter() {

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_CLEAR = 1
    }

    private val items: MutableList<String> = arrayListOf()

    override fun getItem(position: Int): Any? {
        return getItemText(position);
    }

    override fun getCount(): Int {
        // The clear row is added only when there is at least one query, so an empty history shows
        // no rows; two queries give a count of 3.
        return if (items.size > 0) items.size + 1 else 0;
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView;
        if (getItemViewType(position) == TYPE_ITEM) {
            val holder = if (view != null) {
                // Two view types are declared, so a recycled view passed in for a query row comes
                // from a query row and its tag holds a ViewHolder.
                view.tag as ViewHolder;
            } else {
                view = View.inflate(parent?.context, R.layout.item_search_history_single_line, null);
                val newHolder = ViewHolder(view);
                view.tag = newHolder;
                newHolder;
            }

            holder.setText(getItemText(position));
        } else {
            if (view == null) {
                view = View.inflate(parent?.context, R.layout.item_clear_history, null)
                view.tag = ClearHistoryViewHolder(view);
            }
        }

        return view;
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    fun getItemText(position: Int): String {
        // Positions at or past the end of the list, such as the clear row, yield an empty string
        // instead of throwing.
        return if (position < items.size) {
            items[position];
        } else {
            ""
        }
    }

    override fun getViewTypeCount(): Int {
        return 2;
    }

    // The last row is the clear-history item.
    override fun getItemViewType(position: Int): Int {
        return if (position == count - 1) {
            TYPE_CLEAR;
        } else {
            TYPE_ITEM;
        }
    }

    fun setItems(list: List<String>) {
        items.clear();
        items += list;
        notifyDataSetChanged();
    }

    inner class ViewHolder(v: View) {

        private var text: String? = null;
        private val titleView: TextView;

        init {
            titleView = v.findViewById(R.id.title) as TextView;
            // Reads the text at click time, so a recycled holder searches the query it was last
            // bound to.
            v.setOnClickListener { v -> presenter.search(text!!); }
        }

        fun setText(text: String) {
            this.text = text;
            titleView.text = text;
        }

    }

    inner class ClearHistoryViewHolder(v: View) {
        init {
            // Empties the local list before refreshing, so the clear row disappears along with the
            // queries and the count drops to 0.
            v.setOnClickListener { v -> items.clear(); notifyDataSetChanged(); presenter.clearSearch(); };
        }
    }
}
