/*
 * A function object from QueryScope to one query pair: invoking it ignores the scope and always
 * yields the key "verificationCode" with the code given at construction.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class VerificationCodeParamFunction(private val phone: String,
                              private val verificationCode: String,
                              private val password: String) : (QueryScope) -> Pair<String, String> {

    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toVerificationCodePair(scope)
    }

    private fun toVerificationCodePair(scope: QueryScope): Pair<String, String> {
        return "verificationCode" to verificationCode
    }
}
