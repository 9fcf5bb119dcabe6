package com.cynefen.mv_.model.api.account

import com.cynefen.common.UrlScope

/**
 * Yields the fixed pair "user" to userValue, whatever scope it is invoked with.
 */
internal class UserParamFunction(private val userValue: String) : (UrlScope) -> Pair<String, String> {

    override fun invoke(scope: UrlScope): Pair<String, String> {
        return toUserPair(scope)
    }

    private fun toUserPair(scope: UrlScope): Pair<String, String> {
        return "user" to userValue
    }
}
