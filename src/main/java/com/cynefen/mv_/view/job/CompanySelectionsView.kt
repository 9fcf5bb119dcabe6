package com.cynefen.mv_.view.job

import com.cynefen.mv_.view.MessageView

/**
 * The company selections screen as its presenter (CompanySelectionsPresenterImpl) sees it.
 */
interface CompanySelectionsView : MessageView {
    fun openCompany(id: String)
    fun showEmpty()
    fun hideEmpty()
    fun showError()
    fun hideError()
}
