package com.cynefen.mv_.account.binding.impl

import android.content.Context
import com.cynefen.R
import com.cynefen.mv_.account.binding.FeedbackPresenter
import com.cynefen.mv_.model.api.account.FeedbackApi
import com.cynefen.mv_.model.api.account.net.RetrofitFeedbackApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.view.list.ItemListView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.trello.rxlifecycle.ActivityLifecycleProvider
import rx.subscriptions.CompositeSubscription

/**
 * Posts the feedback (feedback.json) and empties the form once the server took it. Content is
 * required; the e-mail address is sent as typed.
 */
class FeedbackPresenterImpl(private val view: ItemListView,
                            private val context: Context,
                            private val lifecycleProvider: ActivityLifecycleProvider) : FeedbackPresenter {

    private val feedbackApi: FeedbackApi = RetrofitFeedbackApi()

    private var subscriptions = CompositeSubscription()

    override fun start() {
        subscriptions = CompositeSubscription()
    }

    override fun sendFeedback(email: String, content: String) {
        if (content.trim().isEmpty()) {
            view.showErrorRes(R.string.error_feedback_content_empty)
            return
        }
        subscriptions.add(feedbackApi.sendFeedback(email, content)
                .lift(ResultCheckTransformer<BaseValue>())
                .compose(IoMainSchedulers.ioMainTransformer<BaseValue>())
                .subscribe({
                    view.onRefresh()
                    view.showToast(context.getString(R.string.text_feedback_sent))
                }, {
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                }))
    }

    /** A send still under way is dropped with the screen. */
    override fun stop() {
        subscriptions.unsubscribe()
    }
}
