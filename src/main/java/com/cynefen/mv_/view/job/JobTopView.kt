package com.cynefen.mv_.view.job

/**
 * The Jobs tab (JobTopFragment) as its presenter (SimpleListPresenter) sees it.
 */
interface JobTopView {
    fun openSearch()
}
