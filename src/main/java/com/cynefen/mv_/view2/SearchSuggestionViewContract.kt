/*
 * Shows a list of suggestion strings and can be finished.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.view.MessageView

interface SearchSuggestionViewContract : MessageView {
    fun showSuggestions(suggestions: List<String>)
    fun finish()
}
