/*
 * Builds a new SearchFilterPresenter bound to the given SearchCareerFilterActivity on every call,
 * usable as a zero-argument factory function.
 */
package com.cynefen.ui.activity.career

import com.cynefen.mv_.career.presenter.SearchFilterPresenter

internal class PresenterFactory2(private val activity: SearchCareerFilterActivity) : () -> SearchFilterPresenter {

    /**
     * Kotlin calls this when the object is used as a function; it only delegates to
     * createPresenter.
     */
    override fun invoke(): SearchFilterPresenter {
        return createPresenter()
    }

    fun createPresenter(): SearchFilterPresenter {
        return SearchFilterPresenter(activity)
    }
}
