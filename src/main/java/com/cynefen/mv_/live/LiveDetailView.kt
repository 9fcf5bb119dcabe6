/*
 * Contract for a loading-capable screen that shows one Live item or an error state.
 */
package com.cynefen.mv_.live

import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.common.view.LoadingView

interface LiveDetailView: LoadingView {

    override fun showLoading()
    override fun hideLoading()

    fun showError()

    fun showLive(live: Live)

}
