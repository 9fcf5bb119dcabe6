/*
 * String helpers for trimming, shortening text with an ellipsis, joining collections or array
 * slices, and checking whether text is a decimal, hex or octal number. The string-returning
 * methods give null for null input, and isNumber gives false.
 */
package com.cynefen.utils.strings;

import java.util.Iterator;

public class StringUtils {

    //--------------------------------------------------------------------------
    //
    //  Generic
    //
    //--------------------------------------------------------------------------

    public static String trim(String input) {
        return input == null ? null : input.trim();
    }

    /**
     * Uses offset 0, so the start is kept: "abcdefghijklmno" at width 10 gives "abcdefg...".
     */
    public static String abbreviate(String input, int maxWidth) {
        return abbreviate(input, 0, maxWidth);
    }

    /**
     * The result is never longer than maxWidth, and "..." marks each cut end.
     */
    public static String abbreviate(String input, int offset, int maxWidth) {
        if (input == null)
            return null;
        if (maxWidth < 4)
            throw new IllegalArgumentException("Minimum abbreviation width is 4");
        if (input.length() > maxWidth) {
            if (offset > input.length())
                offset = input.length();
            // Pulls offset back so a full maxWidth-3 characters remain after it: length 15, width
            // 10, offset 10 becomes 8, giving "...ijklmno".
            if ((input.length() - offset) < (maxWidth - 3))
                offset = input.length() - (maxWidth - 3);
            // Offsets of 4 or less keep the start instead of adding a leading ellipsis.
            if (offset <= 4)
                return input.substring(0, maxWidth - 3) + "...";
            if (maxWidth < 7)
                throw new IllegalArgumentException("Minimum abbreviation width with offset is 7");
            // Text remains past the window, so the tail is cut too: length 15, width 10, offset 5
            // gives "..." plus "fghi...", that is "...fghi...".
            if ((offset + maxWidth - 3) < input.length()) {
                return "..." + abbreviate(input.substring(offset), maxWidth - 3);
            }
            return "..." + input.substring(input.length() - (maxWidth - 3));
        }
        return input;
    }

    public static String join(Iterable<?> list, String delimiter) {
        return list == null ? null : join(list.iterator(), delimiter);
    }

    /**
     * Null elements add nothing but keep their delimiters, and a null delimiter adds none: a,
     * null, b with "," gives "a,,b".
     */
    public static String join(Iterator<?> iterator, String delimiter) {
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return first == null ? "" : first.toString();
        }
        StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            if (delimiter != null) {
                buf.append(delimiter);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    public static String join(Object[] array, String delimiter) {
        return array == null ? null : join(array, delimiter, 0, array.length);
    }

    /**
     * Joins from startIndex up to but excluding endIndex; both must lie within the array, and an
     * empty or reversed range gives "".
     */
    public static String join(Object[] array, String delimiter, int startIndex, int endIndex) {
        if (array == null) {
            return null;
        }
        if (delimiter == null) {
            delimiter = "";
        }
        int sliceCount = endIndex - startIndex;
        if (sliceCount <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(16 * sliceCount);
        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                sb.append(delimiter);
            }
            if (array[i] != null) {
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    //--------------------------------------------------------------------------
    //
    //  Check String is number
    //
    //--------------------------------------------------------------------------

    public static boolean isNumber(String s) {
        // Accepts an optional leading '-', then hex after 0x or 0X, octal after a leading 0, or
        // decimal with an optional fraction, exponent and final type suffix: "-0x1F", "017" and
        // "1.5e+3" are true, "0x", "+1" and "" are false.
        boolean bRet = false;
        if(!isEmpty(s)) {
            char[] chars = s.toCharArray();
            int length = chars.length;

            int i = 0;
            if (chars[0] == '-') {
                i = 1;
            }
            if (length > i + 1 && chars[i] == '0') {
                if (chars[i + 1] == 'x' || chars[i + 1] == 'X') {
                    i += 2;
                    if ( i == length ) {
                        return bRet;
                    }
                    for (; i < chars.length; ++i) {
                        if ((chars[i] < '0' || chars[i] > '9')
                                && (chars[i] < 'a' || chars[i] > 'f')
                                && (chars[i] < 'A' || chars[i] > 'F')) {
                            return bRet;
                        }
                    }
                    return true;
                } else if (Character.isDigit(chars[i + 1])) {
                    i += 1;
                    for (; i < chars.length; ++i) {
                        if (chars[i] < '0' || chars[i] > '7') {
                            return bRet;
                        }
                    }
                    return true;
                }
            }
            // The loop stops one short of the last character, since only the last character may be
            // a type suffix.
            length--;
            boolean foundDigit = false;
            boolean foundDot = false;
            boolean foundExp = false;
            boolean foundMinusOrPlus = false;

            while (i < length || (i < length + 1 && foundMinusOrPlus && !foundDigit)) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    foundDigit = true;
                    foundMinusOrPlus = false;
                } else if (chars[i] == '.') {
                    if (foundDot || foundExp) {
                        return bRet;
                    }
                    foundDot = true;
                } else if (chars[i] == 'e' || chars[i] == 'E') {
                    // An exponent needs a digit before it, and it allows one sign right after it.
                    if (foundExp || !foundDigit) {
                        return bRet;
                    }
                    foundExp = true;
                    foundMinusOrPlus = true;
                } else if ((chars[i] == '+' || chars[i] == '-')
                        && foundMinusOrPlus) {
                    // A sign after e or E resets foundDigit, so the exponent needs its own digit;
                    // in "1.5e+3" the final 3 supplies it.
                    foundDigit = false;
                    foundMinusOrPlus = false;
                } else {
                    return bRet;
                }
                i++;
            }
            // Checks the last character: "12L" is true, "1e" is false, and "5." is true because a
            // digit came before the dot.
            if (i < chars.length) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    return true;
                }
                if (chars[i] == 'e' || chars[i] == 'E') {
                    return bRet;
                }
                if (chars[i] == '.') {
                    if (foundDot || foundExp) {
                        return bRet;
                    }
                    bRet = foundDigit;
                    return bRet;
                }
                // A d, D, f or F suffix needs a digit and must not come directly after e or E.
                if (!foundMinusOrPlus
                        && (chars[i] == 'd' || chars[i] == 'D'
                        || chars[i] == 'f' || chars[i] == 'F')) {
                    bRet = foundDigit;
                    return bRet;
                }
                if (chars[i] == 'l' || chars[i] == 'L') {
                    bRet = foundDigit && !foundExp && !foundDot;
                    return bRet;
                }
                return bRet;
            }
            // Reached when the loop used the whole string, as with "-", which gives false for lack
            // of a digit.
            bRet = !foundMinusOrPlus && foundDigit;
        }
        return bRet;
    }
}
