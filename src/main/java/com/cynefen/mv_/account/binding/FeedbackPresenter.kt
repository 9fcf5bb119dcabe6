package com.cynefen.mv_.account.binding

/**
 * Sends the feedback form (FeedbackActivity): started once the form's views are bound, stopped
 * when the screen goes.
 */
interface FeedbackPresenter {

    fun start()

    fun sendFeedback(email: String, content: String)

    fun stop()
}
