/*
 * Runs a people-and-career search screen. A submitted query goes to the search API through an Rx
 * chain that runs off the main thread and ends when the activity is destroyed, and the People it
 * returns are shown as list rows. The five filter fields are cleared by each new query and set
 * from a SearchCareerFilterSubmitEvent received on the EventBus. They are then turned into
 * SearchCareerFilterData for filtered reloads and paging. Recent queries are saved to and read
 * back from a suggestion content provider, and every visible state change goes through the
 * SearchCareerView.
 */
package com.cynefen.adapter.career

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.SearchRecentSuggestions
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.cynefen.R
import com.cynefen.event.SearchCareerFilterSubmitEvent
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.mv_.model.api.career.SearchCareerApi
import com.cynefen.mv_.model.api.career.net.RetrofitSearchCareerApi
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.SearchCareerFilterData
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.mv_.model.dto.connection.People
import com.cynefen.mv_.career.SearchTagView
import com.cynefen.mv_.view2.SearchCareerView
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.recyclerview.BaseRecyclerAdapter
import com.cynefen.utils.DateUtils
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Serves as both the RecyclerView adapter and the SearchTagView handler, so the careers list it
 * fetches is the same list it renders. The activity supplies system services, strings, the content
 * resolver and lifecycle binding.
 */
class SearchCareerAdapter(private val view: SearchCareerView, private val activity: BaseActivity) : BaseRecyclerAdapter(), SearchTagView {
    /**
     * These hold the current filter selections. When they are null, buildFilterData leaves the
     * matching request fields unset.
     */
    private var university: University? = null
    private var college: College? = null
    private var city: City? = null
    private var gender: String? = null
    private var startDate: Long? = null

    companion object {
        /**
         * This is the suggestion provider's query path. showError passes the typed text as the
         * single selection argument.
         */
        val suggestUri = Uri.parse("content://com.cynefen.provider.SearchCareerSuggestionProvider/search_suggest_query")
        // view type of a search result item
        private val viewType: Int = 0x133B
    }

    /**
     * Every content row reports the one search-result view type. Any other type reaching
     * onCreateContentViewHolder yields null.
     */
    override fun getContentItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? = when (viewType) {
        SearchCareerAdapter.viewType -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_career_result, parent, false))
        else -> null
    }

    /**
     * This indexes careers directly by position and binds only rows of the result type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SearchCareerAdapter.viewType -> {
                val holder = holder as ViewHolder
                holder.bind(careers[position])
            }
        }
    }

    override fun getContentItemCount(): Int = careers.size

    /**
     * The bound person is kept so the click listeners set once in init act on whichever row the
     * holder currently shows after recycling.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var person: People? = null
        private val primaryText = itemView.findViewById(R.id.tv_primary) as TextView
        private val secondaryText = itemView.findViewById(R.id.tv_secondary) as TextView
        private val passButton = itemView.findViewById(R.id.btn_pass) as Button
        private val passedText = itemView.findViewById(R.id.tv_passed) as TextView

        init {
            itemView.setOnClickListener {
                person?.let {
                    view.openCareer(it.id)
                }
            }
            passButton.setOnClickListener {
                person?.let {
                    view.openAddRequest(it.id)
                }
            }
        }

        /**
         * The secondary line comes from the first education entry as university name, a space,
         * then major. For example, both present gives "Name Major", a major alone gives just the
         * major, and neither falls back to the empty-education string. A null connection counts as
         * not a friend, so the pass button shows.
         */
        fun bind(people: People) {
            this.person = people
            primaryText.text = people.career.profiles.getFirstSegment().name
            val sb = StringBuilder()
            people.career.educations?.getFirstSegment()?.let {
                val university = it.university
                if (university != null && !TextUtils.isEmpty(university.name)) sb.append(university.name).append(" ")
                if (!TextUtils.isEmpty(it.major)) sb.append(it.major)
            }
            if (TextUtils.isEmpty(sb)) sb.append(activity.getString(R.string.text_education_empty))
            secondaryText.setText(sb.toString())
            if (people.connection?.isFriend ?: false) {
                passedText.visibility = View.VISIBLE
                passButton.visibility = View.GONE
            } else {
                passedText.visibility = View.GONE
                passButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Results are kept in display order. search and reloadWithFilter replace them, and loadMore
     * appends to them.
     */
    private val careers: MutableList<People> = ArrayList()
    private val searchApi: SearchCareerApi = RetrofitSearchCareerApi()
    /**
     * This holds the last non-blank submitted query, which filtered reloads and paging reuse.
     */
    private var searchQuery: String? = null
    /**
     * Only ACTION_SEARCH intents start a search, and the text comes from the SearchManager.QUERY
     * extra.
     */
    override fun handleIntent(intent: Intent?) {
        if (Intent.ACTION_SEARCH == intent?.action) {
            search(intent?.getStringExtra(SearchManager.QUERY))
        }
    }

    /**
     * Suggestions and the soft keyboard are hidden before the empty check, so even a blank
     * submission dismisses them.
     */
    override fun search(query: String?) {
        view.hideSuggestions()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        // Stored after the empty check, so searchQuery holds the latest non-blank submitted
        // text.
        if (TextUtils.isEmpty(query)) return
        searchQuery = query
        // A new query drops the previous filters, so this request is sent with a null filter.
        resetFilters()
        view.hideEmpty()
        view.hideResults()
        view.setLoading(true)
        // The query is saved as a recent suggestion with no second-line text, which is what
        // showError later reads back.
        val suggestions = SearchRecentSuggestions(activity, "com.cynefen.provider.SearchCareerSuggestionProvider", 1)
        suggestions.saveRecentQuery(query, null)
        searchApi.searchCareer(query!!, null)
                .lift(ResultCheckTransformer())
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(activity.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe({
                    view.setLoading(false)
                    careers.clear()
                    // A null careers field leaves the list cleared, and neither the empty view nor
                    // the results view is shown.
                    if (it.careers != null) {
                        careers.addAll(it.careers!!)
                        if ((it.careers as MutableList<People>).size == 0) {
                            view.showEmpty()
                        } else {
                            view.showResults()
                            // The filters were just reset, so the tips are shown with every value
                            // null.
                            view.updateFilterTips(university, college, city, gender, startDate)
                        }
                    }
                    notifyDataSetChanged()
                }, {
                    // On failure, loading ends and the list keeps its old rows, but the results
                    // view stays hidden from the earlier hideResults call.
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    private fun resetFilters() {
        university = null
        college = null
        city = null
        gender = null
        startDate = null
    }

    /**
     * Re-runs the stored query with the current filters and expects search to have stored a query
     * first. Unlike search, it leaves the results view visible while loading and does not save a
     * recent suggestion.
     */
    private fun reloadWithFilter() {
        view.setLoading(true)
        view.hideEmpty()
        searchApi.searchCareer(searchQuery!!, buildFilterData())
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(activity.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe({
                    view.setLoading(false)
                    careers.clear()
                    if (it.careers != null) {
                        careers.addAll(it.careers!!)
                        if ((it.careers as MutableList<People>).size == 0) {
                            view.showEmpty()
                        } else {
                            view.showResults()
                        }
                    }
                    notifyDataSetChanged()
                }, {
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    /**
     * Requests the next page by passing the last shown person and the current count. For example,
     * with 20 rows shown it sends the 20th person and 20. Nothing is requested when the list is
     * empty.
     */
    override fun loadMore() {

        if (careers.isNotEmpty()) {
            val people = careers[careers.size-1]
            showLoadMore()
            searchApi.searchCareer(searchQuery!!, buildFilterData(), people, careers.size)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .lift(ResultCheckTransformer())
                    .compose(IoMainSchedulers.ioMainTransformer())
                    .compose(activity.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe({
                        hideLoadMore()
                        if (it.careers != null) {
                            // Rows are only appended here, so a null page leaves the existing
                            // results unchanged.
                            careers.addAll(it.careers!!)
                        }
                        notifyDataSetChanged()
                    }, {
                        hideLoadMore()
                        view.showWarning(ErrorMessages.toErrorMessage(it))
                    })
        }
    }

    /**
     * Removes every saved recent query from the suggestion provider.
     */
    override fun clearSearch() {
        view.hideSuggestions()
        val suggestions = SearchRecentSuggestions(activity, "com.cynefen.provider.SearchCareerSuggestionProvider", 1)
        suggestions.clearHistory()
    }

    /**
     * Queries the suggestion provider with the given text and shows the SUGGEST_COLUMN_TEXT_1
     * strings it returns.
     */
    override fun showError(text: String) {
        val cursor: Cursor = activity.contentResolver.query(suggestUri, null, null, arrayOf(text), null)
        val suggestions: MutableList<String> = ArrayList(cursor.count)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // The do-while reads the current row first, then stops once five suggestions are
            // collected or the cursor runs out. For example, eight matching rows yield five.
            do {
                val suggestion: String = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
                suggestions.add(suggestion)
            } while (cursor.moveToNext() && suggestions.size < 5)
        }
        cursor.close()
        timber.log.Timber.d(suggestions.toString())
        view.showSuggestions(suggestions)
    }

    override fun showLoading() {
        //监听FilterSubmitEvent
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    /**
     * Opens the filter screen prefilled with the current selections.
     */
    override fun showFilter() {
        view.openFilter(university, college, city, gender, startDate)
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }

    /**
     * This undoes the registration made in showLoading, after which filter events no longer reach
     * onEvent.
     */
    override fun hideLoading() {
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * The event's address becomes city and its startTime becomes startDate. The tips update before
     * the reload starts.
     */
    fun onEvent(event: SearchCareerFilterSubmitEvent) {
        university = event.university
        college = event.college
        city = event.address
        gender = event.gender
        startDate = event.startTime
        view.updateFilterTips(university, college, city, gender, startDate)
        // Unlike search(), this does not reset the filters. It only
        // reloads with the current filter data.
        reloadWithFilter()
    }

    /**
     * Only fields whose filter is non-null are set. University and college contribute getValue(),
     * city contributes its code, and startDate is formatted with the "yyyy" pattern, so only the
     * year of the timestamp is sent.
     */
    private fun buildFilterData(): SearchCareerFilterData {
        val data = SearchCareerFilterData()
        university?.let {
            data.university = it.getValue()
        }
        college?.let {
            data.college = it.getValue()
        }
        city?.let {
            data.address = it.code
        }
        gender?.let {
            data.gender = it
        }
        startDate?.let {
            data.startDate = DateUtils.format(it, "yyyy")
        }
        return data
    }

}
