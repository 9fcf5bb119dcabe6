/*
 * Declares the login, password-retrieval and form members LoginPresenter implements.
 */
package com.cynefen.mv_.account.binding.impl

interface LoginActions {
    fun submitRetrieve();
    var emailInfo: String
    var retrieveType: Int
    fun refreshSubmitState()
    var password: String

    fun login()
}
