package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The job search screen (SearchJobActivity) as its presenter (SearchJobPresenter2) sees it.
 */
interface SearchJobView : MessageView, JobFilterView {
    fun showHotwordsContainer()
    fun showSuggestions(suggestions: List<String>)
    fun dismissSuggestions()
    fun setSearchQuery(query: String?)
    fun showSearchResults(needScroll: Boolean)
    fun scrollResultsToTop()
    fun openJobDetail(id: String)
    fun openWebPage(url: String)
}
