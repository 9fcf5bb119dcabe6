/*
 * Binds a phone number to the current session's user. showProgress calls the bind API with the
 * user id and token, subscribes on the io scheduler, checks the result and observes on the Android
 * main thread. The subscription is dropped at activity DESTROY. hideProgress enables saving only
 * while the session reports it is logged in.
 */
package com.cynefen.mv_.account.binding.impl

import de.greenrobot.event.EventBus
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.event.PhoneBindedEvent
import com.cynefen.mv_.account.binding.ProgressView
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.model.api.account.BindPhoneApi
import com.cynefen.mv_.model.api.account.RetrofitBindPhoneApi
import com.cynefen.mv_.view.list.BindPhoneView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import rx.schedulers.Schedulers

class BindPhonePresenter(val view: BindPhoneView, private val lifecycleProvider: ActivityLifecycleProvider, val verifyPresenter: SessionStore) :ProgressView {

    private val bindPhoneApi: BindPhoneApi = RetrofitBindPhoneApi()

    override fun showProgress() {
        // A null token throws here because of the force-unwrap, before subscribing.
        bindPhoneApi.bindPhone(verifyPresenter.getUserId(), verifyPresenter.getToken()!!)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // The event is posted before the view is told, and it carries the user id read
                    // again at that moment.
                    EventBus.getDefault().post(PhoneBindedEvent(verifyPresenter.getUserId()))
                    view.onBindSuccess()
                }, {
                    // On failure, only a warning is shown; no loading state is toggled in this
                    // presenter.
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    override fun hideProgress() {
        view.setSaveEnabled(verifyPresenter.isLoggedIn())
    }

}
