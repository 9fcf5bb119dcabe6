/*
 * Sends a new password for the current session and controls when the submit button is enabled.
 * showPhone stores the password through an observable delegate whose afterChange calls hidePhone,
 * so every assignment re-checks the submit rule. clearPhone sends the user id, token and password
 * to the change-password API. The result goes through ResultCheckTransformer and the
 * IoMainSchedulers transformer, and the subscription ends at activity DESTROY. Success marks the
 * phone as bound and then routes the view by the career-qualified flag.
 */
package com.cynefen.mv_.account.binding.impl

import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.mv_.account.binding.PhoneView
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.model.api.account.ChangePasswordApi
import com.cynefen.mv_.model.api.account.net.RetrofitBindPhoneAndPasswordApi
import com.cynefen.mv_.view.list.BindPhonePasswordView
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.g.settings.PrefsStore
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BindPhonePasswordPresenter(private val view: BindPhonePasswordView, private val lifecycleProvider: ActivityLifecycleProvider, private val verifyPresenter: SessionStore) : PhoneView {

    private val changePasswordApi: ChangePasswordApi = RetrofitBindPhoneAndPasswordApi()

    /**
     * Starts as an empty string; the delegate does not fire for this initial value, so the submit
     * state is only set on the first assignment.
     */
    var password: String by BindPasswordDelegate(this)
        private set

    override fun clearPhone() {
        // getToken() is force-unwrapped, so a null token throws here before any request is made.
        changePasswordApi.changePassword(verifyPresenter.getUserId(), verifyPresenter.getToken()!!, password)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    view.setLoading(false)
                    PrefsStore.setPhoneBinded(true)
                    // Unqualified users are sent to fill in their profile; qualified ones get the
                    // success callback.
                    if (!PrefsStore.isCareerQualified()) view.openReplenishProfile() else view.onSuccess()
                }, {
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
        // Both subscription callbacks turn loading off again.
        view.setLoading(true)
    }

    override fun showPhone(password: String) {
        this.password = password
    }

    // Re-evaluates the submit button whenever the password changes.
    private class BindPasswordDelegate(var presenter: BindPhonePasswordPresenter) : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            presenter.hidePhone()
        }

    }

    override fun hidePhone() {
        // Whitespace is trimmed before the length check: " abc12 " becomes 5 characters and stays
        // disabled, while "abc123" enables submit if the session is logged in.
        view.setSubmitEnabled(verifyPresenter.isLoggedIn() && password.trim().length >= 6)
    }

}
