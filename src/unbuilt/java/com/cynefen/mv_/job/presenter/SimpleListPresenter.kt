package com.cynefen.mv_.job.presenter

import com.cynefen.mv_.job.RecommendationSectionView
import com.cynefen.mv_.view.job.SimpleListView

/**
 * Only notifyDataChanged reaches the view. removeItem and clearItems have empty bodies.
 */
class SimpleListPresenter(private val view: SimpleListView) :RecommendationSectionView{

    override fun removeItem(position: Int) {

    }

    override fun clearItems() {

    }

    override fun notifyDataChanged() {
        view.notifyDataChanged()
    }
}
