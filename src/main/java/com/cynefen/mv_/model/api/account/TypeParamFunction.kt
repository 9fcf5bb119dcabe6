/*
 * A function object from QueryScope to one query pair: invoking it ignores the scope and yields
 * "type" with the second constructor argument.
 */
package com.cynefen.mv_.model.api.account

import com.cynefen.support.QueryScope

internal class TypeParamFunction(private val firstValue: String,
                                 private val type: String) : (QueryScope) -> Pair<String, String> {

    override fun invoke(scope: QueryScope): Pair<String, String> {
        return toTypePair(scope)
    }

    private fun toTypePair(scope: QueryScope): Pair<String, String> {
        return "type" to type
    }
}
