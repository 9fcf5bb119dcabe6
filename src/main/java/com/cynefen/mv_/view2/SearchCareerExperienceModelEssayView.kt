/*
 * View contract for searching experience templates: shows string results and finishes.
 */
package com.cynefen.mv_.view2

import com.cynefen.module.BaseView

/**
 * 搜索经验模板View
 */
interface SearchCareerExperienceModelEssayView : BaseView {

    fun showResults(results: MutableList<String>)
    fun finish()
}
