package com.cynefen.mv_.model.api.account

import com.cynefen.common.UrlScope

/**
 * Yields the pair "type" to type, whatever scope it is invoked with.
 */
internal class TypeParamFunction(private val firstValue: String,
                                 private val type: String) : (UrlScope) -> Pair<String, String> {

    override fun invoke(scope: UrlScope): Pair<String, String> {
        return toTypePair(scope)
    }

    private fun toTypePair(scope: UrlScope): Pair<String, String> {
        return "type" to type
    }
}
