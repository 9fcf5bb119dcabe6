/*
 * A function object from QueryScope to one query pair: invoking it ignores the scope and always
 * yields "phone" with the constructor's phone value.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class PhoneBindingParamFunction(private val phone: String,
                              private val secondary: String) : (QueryScope) -> Pair<String, String> {
    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toPhonePair(scope)
    }

    private fun toPhonePair(scope: QueryScope): Pair<String, String> {
        return "phone" to phone
    }
}
