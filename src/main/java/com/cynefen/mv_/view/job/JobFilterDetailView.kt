/*
 * Adds city, industry and sort lists, their titles and a saving state to the shared job-filter
 * calls of JobFilterView.
 */
package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

interface JobFilterDetailView : MessageView, JobFilterView {
    fun showCityList()
    fun showCityTitle(cityTitle: String)
    fun showIndustryList()
    fun showIndustryTitle(industryTitle: String)
    fun showSortList()
    fun showSaving()
    fun hideSaving()
}
