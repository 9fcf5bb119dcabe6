/*
 * Serializes a mention as an at tag holding the id and the URL-encoded name, and tells the
 * serializer to skip one more character.
 */
package com.cynefen.text2

import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Span for \@user_name
 */
data class AtSpan(private val id: String, val name: String) : SerializableSpan {
    override fun serialize(): Pair<Int, String> {
        val encodedName = URLEncoder.encode(name, Charset.defaultCharset().name())

        return Pair(1, "[at id=\"$id\"]${encodedName}[/at]")
    }
}
