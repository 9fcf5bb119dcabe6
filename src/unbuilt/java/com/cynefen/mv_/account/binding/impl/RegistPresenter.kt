package com.cynefen.mv_.account.binding.impl

import a.a.a.c_2
import com.m.a.a_2
import com.m.a.b_2
import com.cynefen.CynefenApplication
import com.cynefen.mvp.presenter.BasePresenter
import com.cynefen.mv_.account.binding.ErrorView
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.model.api.account.LoginApi
import com.cynefen.mv_.model.api.account.net.RetrofitRegistApi
import com.cynefen.mv_.view.list.RegistView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.g.settings.PrefsStore
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RegistPresenter(private val view: RegistView, private val lifecycleProvider: b_2, private val verifyPresenter: SessionStore) : BasePresenter(),ErrorView{

    private val registApi: LoginApi = RetrofitRegistApi()

    /**
     * Only showError assigns this; each assignment re-runs showRetry.
     */
    var password: String by RegistPasswordDelegate(this)
        private set

    override fun clearError() {
        registApi.login(verifyPresenter.getUserId(), verifyPresenter.getToken(), password)
                .a(ResultCheckTransformer())
                .a(IoMainSchedulers.ioMainTransformer())
                .a(lifecycleProvider.a(a_2.DESTROY))
                .a({
                    // The user and both flags are stored before the event is posted and the view
                    // finishes, so anything reacting to the event already finds them saved.
                    CynefenApplication.instance.logicHelper.userManager.saveUser(it.user)
                    PrefsStore.setPhoneBinded(true)
                    PrefsStore.setCareerQualified(false)
                    // The event is a plain string, so receivers must match this exact text.
                    c_2.a().c("registSuccessful")
                    view.setEnabled2(false)
                    view.finish()
                },{
                    view.setEnabled2(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
        // Runs as soon as the chain is subscribed; both callbacks set it back to false.
        view.setEnabled2(true)
    }

    override fun showError(password: String) {
        this.password = password
    }

    override fun hideError() {
        view.showProgress()
    }

    // Re-evaluates the submit button whenever the password changes.
    private class RegistPasswordDelegate(var presenter: RegistPresenter) : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            presenter.showRetry()
        }

    }

    override fun showRetry() {
        // Needs a login and at least 6 characters after trimming; " 123456 " counts 6 and enables
        // submit.
        view.setSubmitEnabled(verifyPresenter.isLoggedIn() && password.trim().length >= 6)
    }
}
