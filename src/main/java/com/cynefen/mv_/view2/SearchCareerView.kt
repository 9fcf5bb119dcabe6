/*
 * Career search screen calls: suggestions, the empty and result states, opening a career or an add
 * request for a uid, and the filter.
 */
package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.mv_.view.MessageView

interface SearchCareerView : MessageView {
    fun showSuggestions(list: List<String>)
    /**
     * Suggestions, the empty state and results each have their own show and hide call, so each
     * part of the screen is toggled on its own.
     */
    fun hideSuggestions()
    fun showEmpty()
    fun hideEmpty()
    fun showResults()
    fun hideResults()
    fun openCareer(uid: String)
    fun openAddRequest(uid: String)
    /**
     * updateFilterTips and openFilter take the same filter, each part of it nullable.
     */
    fun updateFilterTips(university: University?, college: College?, city: City?, gender: String?, startTime: Long?)
    fun openFilter(university: University?, college: College?, city: City?, gender: String?, startTime: Long?)
}
