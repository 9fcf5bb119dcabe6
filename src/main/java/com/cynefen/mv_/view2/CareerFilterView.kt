/*
 * View contract for choosing an industry: set a keyword, get and set a nullable selected id, show
 * a title and subtitle, and finish.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 * 选择行业View
 */
interface CareerFilterView: BaseView {

    fun setKeyword(keyword: String)
    fun getSelectedId(): Long?

    fun setSelectedId(id: Long?)

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun finish()

}
