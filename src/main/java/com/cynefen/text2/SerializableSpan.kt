package com.cynefen.text2

/**
 * This span can serialize itself.
 */
interface SerializableSpan {
    /**
     * Return a pair of the count of characters that need skip and the
     * string representation.
     */
    fun serialize(): Pair<Int, String> = Pair(0, "")
}
