/*
 * Gives the index letter for a string: the uppercase first letter if it begins with an ASCII
 * letter, otherwise defaultIndex, and empty for null or empty input, e.g. "apple" gives "A".
 */
package com.cynefen.text;

import java.util.regex.Pattern;

public class LetterIndex {
    private static Pattern letterPattern = Pattern.compile("[A-Za-z].*");
    public static String defaultIndex = "#";

    public static String firstLetter(String source) {
        if (source == null || source.length() <= 0)
            return "";
        // matches() needs the whole string to fit, and "." skips line terminators, so "a\nb" gets
        // defaultIndex.
        return letterPattern.matcher(source).matches() ? source.substring(
                0, 1).toUpperCase() : defaultIndex;
    }
}
