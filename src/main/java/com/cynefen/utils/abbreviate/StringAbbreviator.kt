/*
 * Shortens text to at most maxWidth characters, marking each cut part with "...", and tries to
 * keep the visible part near offset.
 */
package com.cynefen.utils.abbreviate

object StringAbbreviator {
    @JvmStatic
    fun abbreviate(str: CharSequence, maxWidth: Int): CharSequence {
        return abbreviateAt(str, 0, maxWidth)!!
    }

    @JvmStatic
    fun abbreviateAt(str: CharSequence?, offset: Int, maxWidth: Int): CharSequence? {
        var offset = offset
        if (str == null) {
            return null
        }
        if (maxWidth < 4) {
            throw IllegalArgumentException("Minimum abbreviation width is 4")
        }
        if (str.length <= maxWidth) {
            return str
        }
        if (offset > str.length) {
            offset = str.length
        }
        // Moves offset back so that at least maxWidth - 3 characters remain after it: length 20,
        // maxWidth 10 and offset 18 give offset 13, then "..." plus the last 7 characters.
        if (str.length - offset < maxWidth - 3) {
            offset = str.length - (maxWidth - 3)
        }
        if (offset <= 4) {
            return str.substring(0, maxWidth - 3) + "..."
        }
        if (maxWidth < 7) {
            throw IllegalArgumentException("Minimum abbreviation width with offset is 7")
        }
        if (offset + maxWidth - 3 < str.length) {
            // The recursive call trims the tail of the text that starts at offset, so the result
            // is "...", maxWidth - 6 characters, then "...", which is exactly maxWidth.
            return "..." + abbreviate(str.substring(offset), maxWidth - 3)
        }
        return "..." + str.substring(str.length - (maxWidth - 3))
    }
}
