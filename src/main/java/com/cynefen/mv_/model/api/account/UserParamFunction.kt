/*
 * A function object that ignores its QueryScope and always yields the pair "user" to the stored
 * userValue.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class UserParamFunction(private val userValue: String) : (QueryScope) -> Pair<String, String> {

    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toUserPair(scope)
    }

    private fun toUserPair(scope: QueryScope): Pair<String, String> {
        return "user" to userValue
    }
}
