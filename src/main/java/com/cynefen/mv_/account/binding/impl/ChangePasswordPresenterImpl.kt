package com.cynefen.mv_.account.binding.impl

import android.text.TextUtils
import com.cynefen.R
import com.cynefen.mv_.account.binding.ChangePasswordPresenter
import com.cynefen.mv_.model.api.account.PasswordApi
import com.cynefen.mv_.model.api.account.net.RetrofitPasswordApi
import com.cynefen.mv_.view.list.ActionView

/**
 * Checks the form as the older password form (fragment/account/PasswordModifyFragment) did: every
 * field filled and the new password typed twice alike; then posts profile/password.json. The view
 * closes (onAction) once the server took the new password, or shows the server's cause.
 */
class ChangePasswordPresenterImpl(private val view: ActionView) : ChangePasswordPresenter {

    private val passwordApi: PasswordApi = RetrofitPasswordApi()

    override fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        val error = when {
            TextUtils.isEmpty(currentPassword) -> R.string.empty_current_password
            TextUtils.isEmpty(newPassword) -> R.string.empty_new_password
            TextUtils.isEmpty(confirmPassword) -> R.string.empty_confirm_new_password
            newPassword != confirmPassword -> R.string.not_equals_for_new_password
            else -> 0
        }
        if (error != 0) {
            view.showErrorRes(error)
            return
        }
        // The callbacks come back on the main thread (BaseApiClient runs the request as an AsyncTask).
        passwordApi.changePassword(currentPassword, newPassword, object : PasswordApi.PasswordCallback {
            override fun onSuccess() {
                view.onAction()
            }

            override fun onFailure(cause: String) {
                view.showWarning(cause)
            }
        })
    }
}
