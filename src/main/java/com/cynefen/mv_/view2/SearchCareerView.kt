package com.cynefen.mv_.view2

import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.career.College
import com.cynefen.mv_.model.dto.career.University
import com.cynefen.mv_.view.MessageView

interface SearchCareerView : MessageView {
    fun clearResults()
    /**
     * saveCareer and saveCareerDraft take the same arguments, and year is the only nullable one of
     * them.
     */
    fun saveCareer(university: University, college: College, city: City, major: String, year: Long?)
    fun showKeyword(keyword: String)
    fun showResults(results: List<String>)
    fun showEmpty()
    fun saveCareerDraft(university: University, college: College, city: City, major: String, year: Long?)
    fun showHint(getString: String)
    fun showLoading()
    fun hideLoading()
    /**
     * showEmpty and showNoResult are separate calls.
     */
    fun showNoResult()
}
