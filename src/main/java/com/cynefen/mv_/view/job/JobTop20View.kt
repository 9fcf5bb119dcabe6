package com.cynefen.mv_.view.job

import android.support.v4.view.PagerAdapter
import com.cynefen.mv_.view.MessageView

/**
 * A job top-20 screen (JobTop20Activity, InternTop20Activity) as its presenter sees it: one tab
 * and one page per category.
 */
interface JobTop20View : MessageView {
    fun setAdapter(adapter: PagerAdapter)
    fun showTabs(tabs: List<String>)
    fun selectTab(index: Int)
    fun openJob(id: String)
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
}
