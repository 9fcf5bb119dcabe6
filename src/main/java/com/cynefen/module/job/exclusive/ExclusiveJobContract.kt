/*
 * Declares the view and presenter pair for the exclusive-job card screen. The view side renders
 * state: it shows the swipe cards through an adapter, switches loading, empty, retry and no-more
 * indicators, and shows kind names, city names and a city picker. The presenter side receives the
 * screen's events, such as card clicks, swipes, removals, kind choice, refresh, collect and back,
 * and decides what the view shows next. The presenter can call getCurrentPosition to read which
 * card the view currently has in front.
 */
package com.cynefen.module.job.exclusive

import com.huxq17.swipecardsview.BaseCardAdapter
import com.cynefen.mv_.job.ShareTargetView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mv_.model.dto.City
import com.cynefen.mv_.model.dto.job.Kind
import com.cynefen.mv_.view.MessageView

interface ExclusiveJobContract {

    interface ExclusiveJobView : MessageView {
        fun openJob(jobId: String)

        fun showCompany(company: String)

        fun showJobKinds(kinds: List<Kind>, kindPosition: Int)

        fun setCityName(cityName: String?)

        fun showKindName(kindName: String?)

        fun showCityName(cityName: String?)

        fun showLoading()

        fun hideLoading()

        fun showEmptyView()

        fun hideEmptyView()

        fun showRetry()

        fun hideRetry()

        fun showNoMore()

        fun getCurrentPosition(): Int

        fun onRefreshComplete()

        /**
         * Takes any card adapter, so the presenter builds the adapter and hands it over rather
         * than the view owning the job list.
         */
        fun showCards(adapter: BaseCardAdapter<*>)

        fun notifyDataChanged()

        fun resetCards()

        /**
         * Takes both the committed city index and a pending one, so the picker can mark a choice
         * separately from the one already applied.
         */
        fun showCities(selectedCityPosition: Int, list: List<City>, tempCityPosition: Int)

        fun dismissDialog()

        fun showProgressDialog()

        fun hideProgressDialog()
    }

    interface ExclusiveJobPresenter : LoadingView, ShareTargetView {

        fun onCardClicked(position: Int)

        fun onKindSelected(kind: Kind)

        fun onCitiesLoaded(result: List<City>)

        fun onCardsReset()

        fun onCardSwiped(jobPosition: Int)

        fun refresh()

        fun onCardSwipedLeft(position: Int)

        fun onCollectClicked()

        fun onPositionChanged(position: Int)

        fun loadJobs()

        fun onCardRemoved(position: Int)

        fun onBackPressed()
    }
}
