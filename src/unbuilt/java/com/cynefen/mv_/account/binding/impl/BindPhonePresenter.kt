package com.cynefen.mv_.account.binding.impl

import a.a.a.c_2
import com.m.a.a_2
import com.m.a.b_2
import com.cynefen.event.PhoneBindedEvent
import com.cynefen.mv_.account.binding.ProgressView
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.model.api.account.BindPhoneApi
import com.cynefen.mv_.model.api.account.RetrofitBindPhoneApi
import com.cynefen.mv_.view.list.BindPhoneView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import rx.schedulers.Schedulers

class BindPhonePresenter(val view: BindPhoneView, private val lifecycleProvider: b_2, val verifyPresenter: SessionStore) :ProgressView {

    private val bindPhoneApi: BindPhoneApi = RetrofitBindPhoneApi()

    override fun showProgress() {
        // The request is subscribed on Schedulers.io(); the user id and token both come from the
        // session store.
        bindPhoneApi.bindPhone(verifyPresenter.getUserId(), verifyPresenter.getToken())
                .b(Schedulers.io())
                .a(ResultCheckTransformer())
                .a(rx.a.b.a_2.a())
                .a(lifecycleProvider.a(a_2.DESTROY))
                .a({
                    // The event carries the same user id sent in the request and is posted before
                    // the view updates.
                    c_2.a().c(PhoneBindedEvent(verifyPresenter.getUserId()))
                    view.showProgress()
                }, {
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
    }

    override fun hideProgress() {
        // Phone input is enabled only while the session is logged in.
        view.setPhoneEnabled(verifyPresenter.isLoggedIn())
    }

}
