package com.cynefen.mv_.model.api.account

import com.cynefen.common.UrlScope

/**
 * Yields the pair "verificationCode" to verificationCode, the same key the register and binding
 * requests post.
 */
internal class VerificationCodeParamFunction(private val phone: String,
                              private val verificationCode: String,
                              private val password: String) : (UrlScope) -> Pair<String, String> {

    override fun invoke(scope: UrlScope): Pair<String, String> {
        return toVerificationCodePair(scope)
    }

    private fun toVerificationCodePair(scope: UrlScope): Pair<String, String> {
        return "verificationCode" to verificationCode
    }
}
