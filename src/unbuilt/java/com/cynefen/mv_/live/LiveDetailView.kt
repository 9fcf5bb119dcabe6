package com.cynefen.mv_.live

import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.presenter.common.LoadingView

/**
 * Loading is shown and hidden by separate calls, and showError carries no message.
 */
interface LiveDetailView: LoadingView {

    fun showLoading()
    fun hideLoading()

    fun showError()

    fun showLive(live: Live)

}
