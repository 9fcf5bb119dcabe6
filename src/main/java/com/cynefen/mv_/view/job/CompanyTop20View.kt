package com.cynefen.mv_.view.job

import android.support.v4.view.PagerAdapter
import com.cynefen.mv_.view.MessageView

/**
 * The company top-20 screen as its presenter (CompanyTopPresenter) sees it: one tab and one page
 * per category.
 */
interface CompanyTop20View : MessageView {
    fun setAdapter(adapter: PagerAdapter)
    fun setTabs(tabs: List<String>)
    fun selectTab(position: Int)
    fun openCompany(id: String)
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
}
