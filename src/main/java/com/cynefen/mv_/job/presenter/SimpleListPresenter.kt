package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.job.RecommendationSectionView
import com.cynefen.mv_.view.job.JobTopView

/**
 * Only notifyDataChanged reaches the view (it opens the search). removeItem and clearItems have empty bodies.
 */
class SimpleListPresenter(private val view: JobTopView) :RecommendationSectionView{

    override fun removeItem(position: Int) {

    }

    override fun clearItems() {

    }

    override fun notifyDataChanged() {
        view.openSearch()
    }
}
