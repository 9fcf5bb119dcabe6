package com.cynefen.mvp.presenter

import a.a.a.c_2
import com.cynefen.mv_.common.view.ErrorView
import com.cynefen.mv_.presenter.common.LoadingView

/**
 * showLoading and hideLoading double as bus registration, so each showLoading needs a matching
 * hideLoading; the result callbacks do nothing here.
 */
open class EventBusSubscriber : LoadingView, ErrorView {
    override fun showLoading() {
        // register this object with the event bus
        c_2.a().a(this)
    }

    override fun hideLoading() {
        // unregister this object from the event bus
        c_2.a().b(this)
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    override fun onRetry() {

    }
}
