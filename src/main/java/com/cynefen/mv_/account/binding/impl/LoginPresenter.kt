/*
 * Runs a login screen that also handles password retrieval by email or by phone. Assigning
 * retrieveType, emailInfo or password re-evaluates whether the submit link is enabled, and a
 * retrieveType assignment also switches the shown step. submitRetrieve either resets the password
 * using the session's user id and token or requests a reset for emailInfo. login signs in and then
 * loads groups with their categories before closing the screen. Every request chain is bound to
 * end when the activity is destroyed.
 */
package com.cynefen.mv_.account.binding.impl

import de.greenrobot.event.EventBus
import android.text.TextUtils
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.mv_.account.binding.SessionStore
import com.cynefen.mv_.model.api.account.RetrievePasswordApi
import com.cynefen.mv_.model.api.account.RetrofitRetrievePasswordApi
import com.cynefen.mv_.model.api.group.GroupWithCategoryApi
import com.cynefen.mv_.model.api.group.net.RetrofitGroupWithCategoryListApi
import com.cynefen.mv_.model.api.portal.LoginApi
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.api.Login
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO
import com.cynefen.mv_.view.list.LoginView
import com.cynefen.mv_.view.list.LoginView.RetrieveType
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import kotlin.properties.Delegates
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * verifyPresenter supplies the logged-in state, user id and token used by the phone path and by
 * login.
 */
class LoginPresenter(
        private val view: LoginView,
        private val lifecycleProvider: ActivityLifecycleProvider,
        private val verifyPresenter: SessionStore
) : LoginActions {
    private val retrievePasswordApi: RetrievePasswordApi = RetrofitRetrievePasswordApi();
    private val loginApi: LoginApi = RetrofitLoginApi()
    private val groupCategoryApi: GroupWithCategoryApi = RetrofitGroupWithCategoryListApi()

    /**
     * Delegates.observable runs the callback after every assignment, including one that repeats
     * the current value, but not for the initial 0, so no step is shown until retrieveType is
     * first assigned.
     */
    override var retrieveType: Int by Delegates.observable(0) { property, oldValue, newValue ->
        view.showStep(newValue)
        refreshSubmitState()
    }
    /**
     * Each edit to the email or the password recomputes the submit link state.
     */
    override var emailInfo: String by Delegates.observable("") { property, oldValue, newValue ->
        refreshSubmitState()
    }

    override var password: String by Delegates.observable("") { property, oldValue, newValue ->
        refreshSubmitState()
    }


    override fun refreshSubmitState() {
        view.setLinkEnabled(canSubmit());

    }

    /**
     * Example: PHONE with a logged-in session and password "12345" gives false because 5 is under
     * 6, while "123456" gives true. Any type other than EMAIL or PHONE gives false.
     */
    private fun canSubmit(): Boolean {
        if (retrieveType == RetrieveType.EMAIL) {
            return !TextUtils.isEmpty(emailInfo)
        } else if (retrieveType == RetrieveType.PHONE) {
            return verifyPresenter.isLoggedIn() && password.length >= 6
        } else {
            return false
        }

    }

    /**
     * The phone path needs a non-null token from the session store, because !! throws otherwise.
     * The success callback reads retrieveType when the response arrives, not when the request was
     * sent.
     */
    override fun submitRetrieve() {
        val submitStream = if (retrieveType == RetrieveType.PHONE)
            retrievePasswordApi.resetPassword(verifyPresenter.getUserId(), verifyPresenter.getToken()!!, password)
        else
            retrievePasswordApi.requestPasswordReset(emailInfo)
        submitStream
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer<BaseValue>())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<BaseValue> {
                    override fun call(baseValue: BaseValue?) {
                        view.showResetResult(retrieveType)
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable))
                    }
                })
    }

    /**
     * The group fetch starts only after login succeeds. Its success and its failure both hide
     * loading, post "loginSuccessful" on the default EventBus and finish the view, so a failed
     * group load does not hold up login. A login failure keeps the screen open and shows a
     * warning.
     */
    override fun login() {
        val loginStream = loginApi.login(verifyPresenter.getUserId(), password)
        loginStream
                .compose(IoMainSchedulers.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Login> {
                    override fun call(login: Login?) {
                        groupCategoryApi.groupsWithCategory
                                .compose(IoMainSchedulers.ioMainTransformer<GroupWithCategoryApiVO>())
                                .compose(lifecycleProvider.bindUntilEvent<GroupWithCategoryApiVO>(ActivityEvent.DESTROY))
                                .subscribe(object : Action1<GroupWithCategoryApiVO> {
                                    override fun call(t: GroupWithCategoryApiVO?) {
                                        view.setLoading(false)
                                        EventBus.getDefault().post("loginSuccessful")
                                        view.finish()
                                    }
                                }, object : Action1<Throwable> {
                                    override fun call(t: Throwable) {
                                        view.setLoading(false)
                                        EventBus.getDefault().post("loginSuccessful")
                                        view.finish()
                                    }
                                })
                    }

                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        view.setLoading(false)
                        view.showWarning(ErrorMessages.toErrorMessage(throwable))
                    }
                })
        view.setLoading(true)

    }


}
