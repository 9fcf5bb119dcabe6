package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * Adds refreshing, paging, company names and an empty state to MessageView.
 */
interface CompanySelectionsView : MessageView {
    fun refreshCompanies()
    fun showCompanyName(name: String)
    fun loadMore()
    fun showEmpty()
    fun hideEmpty()
}
