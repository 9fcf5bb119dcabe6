/*
 * Registers the session's user with a password through the LoginApi returned by RetrofitRegistApi.
 * showError assigns the password through a delegate that calls showRetry. showRetry enables submit
 * when logged in and the trimmed password has at least six characters. clearError sends the user
 * id, token and password, checks the result, applies the io/main transformer and stops at activity
 * DESTROY. Success stores the returned user and sets the phone-bound and career flags. It then
 * broadcasts a plain string event and closes the view. hideError only asks the view to show the
 * protocol.
 */
package com.cynefen.mv_.account.binding.impl

import de.greenrobot.event.EventBus
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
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

class RegistPresenter(private val view: RegistView, private val lifecycleProvider: ActivityLifecycleProvider, private val verifyPresenter: SessionStore) : BasePresenter(),ErrorView{

    private val registApi: LoginApi = RetrofitRegistApi()

    var password: String by RegistPasswordDelegate(this)
        private set

    override fun clearError() {
        // getToken() is force-unwrapped, so a null token throws before the request starts.
        registApi.login(verifyPresenter.getUserId(), verifyPresenter.getToken()!!, password)
                .lift(ResultCheckTransformer())
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // Saves the user object from the response into the application-wide profile
                    // store.
                    CynefenApplication.instance.logicHelper.profileStore.saveUser(it.user)
                    PrefsStore.setPhoneBinded(true)
                    // Newly registered users are always marked as not career-qualified.
                    PrefsStore.setCareerQualified(false)
                    // Subscribers receive a plain String, so they must match on this exact value.
                    EventBus.getDefault().post("registSuccessful")
                    view.setLoading(false)
                    // Loading is cleared before the view finishes.
                    view.finish()
                },{
                    view.setLoading(false)
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
        view.setLoading(true)
    }

    override fun showError(password: String) {
        this.password = password
    }

    override fun hideError() {
        view.showProtocol()
    }

    // Re-evaluates the submit button whenever the password changes.
    private class RegistPasswordDelegate(var presenter: RegistPresenter) : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            presenter.showRetry()
        }

    }

    override fun showRetry() {
        // Example: "12345" is 5 characters and keeps submit disabled; "  123456" trims to 6 and
        // enables it if the session is logged in.
        view.setSubmitEnabled(verifyPresenter.isLoggedIn() && password.trim().length >= 6)
    }
}
