package com.cynefen.mv_.account.binding

/**
 * Changes the signed-in user's password from the current one, the new one and the new one typed
 * again (ChangePasswordActivity).
 */
interface ChangePasswordPresenter {

    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String)
}
