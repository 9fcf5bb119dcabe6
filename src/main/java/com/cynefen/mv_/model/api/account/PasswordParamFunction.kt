/*
 * A function object from QueryScope to one query pair: invoking it ignores the scope and always
 * yields the key "password" with the password given at construction.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class PasswordParamFunction(private val phone: String,
                                     private val verificationCode: String,
                                     private val password: String) : (QueryScope) -> Pair<String, String> {
    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toPasswordPair(scope)
    }

    private fun toPasswordPair(scope: QueryScope): Pair<String, String> {
        return "password" to password
    }
}
