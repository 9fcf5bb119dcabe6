/*
 * Turns the ask flag into the field pair "ask" to "true" or "false" for a SignedUrlBuilder field
 * mapper, ignoring the scope argument.
 */
package com.cynefen.mvp.model.api.live.net

import com.cynefen.common.UrlScope

internal class AskFieldMapper (private val content: String, private val ask: Boolean) : (UrlScope?) -> Pair<String, String> {

    override fun invoke(p1: UrlScope?): Pair<String, String> {
        return buildAskPair()
    }

    fun buildAskPair (): Pair<String, String> {
        return "ask" to ask.toString()
    }

}
