package com.cynefen.mv_.view.job

import android.support.v4.view.PagerAdapter
import com.cynefen.mv_.view.MessageView

/**
 * Companies are shown both as a list of name strings and through showAdapter.
 */
interface CompanyTop20View : MessageView {
    fun refreshCompanies()
    fun showAdapter(adapter: PagerAdapter)
    fun showCompanyName(name: String)
    fun showCompanies(companies: List<String>)
    fun loadMore()
    fun showEmpty()
    fun scrollTo(index: Int)
    fun hideEmpty()
}
