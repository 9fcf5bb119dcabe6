/*
 * Acts as a function that builds a new BindPhonePresenter for the activity on each call.
 */
package com.cynefen.ui.activity.account

import com.cynefen.mv_.account.presenter.BindPhonePresenter

class BindPhonePresenterInitializer(val activity:BindPhoneAndPasswordActivity): () -> BindPhonePresenter {
    override fun invoke(): BindPhonePresenter {
        with(activity) {
            // The activity is passed for both leading constructor arguments.
            return BindPhonePresenter(activity, activity, getPresenterDependency())
        }
    }
}
