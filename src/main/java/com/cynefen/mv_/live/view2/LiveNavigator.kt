package com.cynefen.mv_.live.view2

/**
 * Navigation between live screens, settings and home; it can also show loading.
 */
interface LiveNavigator : com.cynefen.mv_.view.LoadingView {
    fun navigateTo(url: String)

    fun navigateBack()

    fun navigateToSettings()

    /**
     * 导航到直播
     */
    fun navigateToLive(url: String, push: Boolean = false)

    fun navigateHome()
}
