package com.cynefen.mv_.model.api.account

import com.cynefen.common.UrlScope

/**
 * Yields "password" to password for any scope, matching the form key used by the phone and
 * password binding.
 */
internal class PasswordParamFunction(private val phone: String,
                                     private val verificationCode: String,
                                     private val password: String) : (UrlScope) -> Pair<String, String> {
    override fun invoke(scope: UrlScope): Pair<String, String> {
        return toPasswordPair(scope)
    }

    private fun toPasswordPair(scope: UrlScope): Pair<String, String> {
        return "password" to password
    }
}
