/*
 * Lists recent search keywords between a header row and a footer row, and turns taps into calls on
 * the search presenter. getItemViewType maps each position to header, keyword or footer,
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder fills only keyword
 * rows. replaceHistory and clearHistory change the private list and then refresh every row.
 */
package com.cynefen.adapter.job

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.job.JobSearchView
import org.jetbrains.anko.onClick

class JobRecentSearchAdapter(private val presenter: JobSearchView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val searchHistory = mutableListOf<String>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when(viewType) {
            itemType -> {
                (holder as SearchItemViewHolder).bindKeyword(searchHistory[position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == headerType) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_search_job_history_header, parent, false)
            holder = SearchHeaderViewHolder(view)
        } else if (viewType == footerType) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_search_job_history_footer, parent, false)
            holder = SearchFooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_single_line, parent, false)
            holder = SearchItemViewHolder(view, presenter)
        }
        return holder
    }

    /**
     * With no history the header and footer are dropped as well; three entries give five rows.
     */
    override fun getItemCount() = if (searchHistory.size > 0) searchHistory.size + 2 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerType
        } else if (searchHistory.size > 0 && position == searchHistory.size + 1) {
            footerType
        } else {
            itemType
        }
    }

    fun replaceHistory(data: List<String>) {
        searchHistory.clear()
        searchHistory.addAll(data)
        notifyDataSetChanged()
    }

    fun clearHistory() {
        searchHistory.clear()
        notifyDataSetChanged()
    }


    /**
     * The header binds no data, so onBindViewHolder leaves it as inflated.
     */
    inner class SearchHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * 点击历史记录项时将其设为搜索关键词。
     */
    class SearchItemViewHolder(v : View, private val presenter: JobSearchView) : RecyclerView.ViewHolder(v) {
        private val title : TextView by bindView(R.id.title)
        /**
         * bindKeyword sets this before the row is shown, so a tap reads the keyword of the row
         * that is bound now.
         */
        private lateinit var recentSearch: String

        init {
            v.onClick {
                presenter.setKeyword(recentSearch)
            }
        }

        fun bindKeyword(data: String) {
            recentSearch = data
            title.text = data
        }
    }

    /**
     * Tapping the footer clears the search history.
     */
    inner class SearchFooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            // The tap calls hideKeyboard on the presenter.
            v.onClick {
                presenter.hideKeyboard()
            }
        }
    }

    /**
     * The three values only need to differ from each other, because getItemViewType,
     * onCreateViewHolder and onBindViewHolder compare against them.
     */
    companion object {
        var headerType = 2344
        var itemType = 3453
        var footerType = 4927
    }
}
