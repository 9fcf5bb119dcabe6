/*
 * A function object from QueryScope to one query pair: invoking it ignores the scope and always
 * yields the key "phone" paired with the phone passed at construction.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class PhoneParamFunction(private val phone: String,
                                  private val verificationCode: String,
                                  private val password: String) : (QueryScope) -> Pair<String, String> {
    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toPhonePair(scope)
    }

    private fun toPhonePair(scope: QueryScope): Pair<String, String> {
        return "phone" to phone
    }
}
