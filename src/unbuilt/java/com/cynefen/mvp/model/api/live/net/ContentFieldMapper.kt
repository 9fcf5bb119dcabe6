/*
 * Turns the comment text into the field pair "content" to the text for a SignedUrlBuilder field
 * mapper, ignoring the scope argument.
 */
package com.cynefen.mvp.model.api.live.net

import com.cynefen.common.UrlScope

internal class ContentFieldMapper(private val content: String, private val ask: Boolean) : (UrlScope?) -> Pair<String, String> {

    override fun invoke(p1: UrlScope?): Pair<String, String> {
        return buildContentPair()
    }

    fun buildContentPair(): Pair<String, String> {
        return "content" to content
    }

}
