/*
 * Declares the live feature's navigation targets on top of the shared loading view. In
 * navigateToLiveWithFlag the flag defaults to false.
 */
package com.cynefen.mv_.live.view2

interface LiveNavigator : com.cynefen.mv_.view.LoadingView {
    fun navigateToLive(url: String)

    fun navigateBack()

    fun navigateToSettings()

    /**
     * 导航到直播
     */
    fun navigateToLiveWithFlag(liveId: String, isSubscribedTheLiveJustNow: Boolean = false)

    fun navigateHome()
}
