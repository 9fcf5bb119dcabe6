package com.cynefen.mv_.model.api.account

import com.cynefen.common.UrlScope

/**
 * Yields "phone" to phone for any scope, the same key PhoneParamFunction produces.
 */
internal class PhoneBindingParamFunction(private val phone: String,
                              private val secondary: String) : (UrlScope) -> Pair<String, String> {
    override fun invoke(scope: UrlScope): Pair<String, String> {
        return toPhonePair(scope)
    }

    private fun toPhonePair(scope: UrlScope): Pair<String, String> {
        return "phone" to phone
    }
}
