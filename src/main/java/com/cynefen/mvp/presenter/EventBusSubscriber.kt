package com.cynefen.mvp.presenter

import de.greenrobot.event.EventBus
import com.cynefen.mv_.common.view.ErrorView
import com.cynefen.mv_.common.view.LoadingView

/**
 * showLoading and hideLoading double as bus registration, so each showLoading needs a matching
 * hideLoading; the result callbacks do nothing here.
 */
open class EventBusSubscriber : LoadingView, ErrorView {
    override fun showLoading() {
        // register this object with the event bus
        EventBus.getDefault().register(this)
    }

    override fun hideLoading() {
        // unregister this object from the event bus
        EventBus.getDefault().unregister(this)
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }
}
