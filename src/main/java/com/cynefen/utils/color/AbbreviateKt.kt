package com.cynefen.utils.color

/**
 * <p>Abbreviates a string using ellipsis.
 * This will turn "Now is the time for all good men" into "Now is the time for...".</p>
 *
 * <p>If <code>maxWidth</code> is less that 4 then an IllegalArgumentException is thrown.</p>
 *
 * <pre>
 * abbreviate("", 4)         = ""
 * abbreviate("abcdefg", 6)  = "abc..."
 * abbreviate("abcdefg", 7)  = "abcdefg"
 * abbreviate("abcdefg", 8)  = "abcdefg"
 * abbreviate("abcdefg", 4)  = "a..."
 * abbreviate("abcdefg", 3)  = IllegalArgumentException
 * </pre>
 */
fun abbreviate(str: CharSequence, maxWidth: Int): CharSequence {
    // A non-null input always gives a non-null result, so this assertion cannot fail.
    return abbreviateWithOffset(str, 0, maxWidth)!!
}

/**
 * <p>Abbreviates a string using ellipsis.
 * This will turn "Now is the time for all good men" into "...is the time for...".</p>
 *
 * <p>Works like <code>abbreviate(CharSequence, Int)</code>, but allows you to specify
 * a "left edge" offset.  Note that this left edge is not necessarily going to be
 * the leftmost character in the result, or the first character following the
 * ellipsis, but it will appear somewhere in the result.
 *
 * <p>If <code>maxWidth</code> is less that 7 and the (adjusted) offset is greater than 4,
 * then an IllegalArgumentException is thrown.</p>
 *
 * <pre>
 * abbreviateWithOffset(null, *, *)                = null
 * abbreviateWithOffset("", 0, 4)                  = ""
 * abbreviateWithOffset("abcdefghijklmno", -1, 10) = "abcdefg..."
 * abbreviateWithOffset("abcdefghijklmno", 0, 10)  = "abcdefg..."
 * abbreviateWithOffset("abcdefghijklmno", 1, 10)  = "abcdefg..."
 * abbreviateWithOffset("abcdefghijklmno", 4, 10)  = "abcdefg..."
 * abbreviateWithOffset("abcdefghijklmno", 5, 10)  = "...fghi..."
 * abbreviateWithOffset("abcdefghijklmno", 6, 10)  = "...ghij..."
 * abbreviateWithOffset("abcdefghijklmno", 8, 10)  = "...ijklmno"
 * abbreviateWithOffset("abcdefghijklmno", 10, 10) = "...ijklmno"
 * abbreviateWithOffset("abcdefghijklmno", 12, 10) = "...ijklmno"
 * abbreviateWithOffset("abcdefghij", 0, 3)        = IllegalArgumentException
 * abbreviateWithOffset("abcdefghij", 5, 6)        = IllegalArgumentException
 * </pre>
 */
fun abbreviateWithOffset(sequence: CharSequence?, offset: Int, maxWidth: Int): CharSequence? {
    val str = sequence ?: return null

    if (maxWidth < 4) {
        throw IllegalArgumentException("Minimum abbreviation width is 4")
    }
    // Text that already fits is returned unchanged, before any width-with-offset check.
    if (str.count() <= maxWidth) {
        return str
    }
    var off = offset
    // An offset past the end is clamped to the length.
    if (off > str.count()) {
        off = str.count()
    }
    // Pull the offset back so the tail fills the window; e.g. length 15, maxWidth 10, offset 12
    // becomes 8.
    if (str.count() - off < maxWidth - 3) {
        off = str.count() - (maxWidth - 3)
    }
    // An offset of 4 or less keeps the head with only a trailing ellipsis.
    if (off <= 4) {
        return str.subSequence(0, maxWidth - 3).toString() + "..."
    }
    // Two ellipses plus at least one character need a width of 7.
    if (maxWidth < 7) {
        throw IllegalArgumentException("Minimum abbreviation width with offset is 7")
    }
    // The tail after off is still too long, so the recursion trims its right end; e.g. offset 5,
    // width 10 gives "...fghi...".
    if (off + (maxWidth - 3) < str.count()) {
        return "..." + (abbreviate(str.subSequence(off, str.count()).toString(), maxWidth - 3))
    }
    // Otherwise keep only the last maxWidth - 3 characters after one ellipsis.
    return "..." + str.subSequence(str.count() - (maxWidth - 3), str.count()).toString()
}
