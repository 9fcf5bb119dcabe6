/*
 * Calls a job search screen needs for its search history, a suggestion and a loading indicator.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobSearchView : MessageView {
    fun clearHistory()
    fun showHistory(word: String)
    fun hideHistory()
    fun showSuggestion(suggestion: String)
    fun showLoading()
    fun hideLoading()
}
