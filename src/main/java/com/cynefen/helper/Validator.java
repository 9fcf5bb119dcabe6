/*
 * Checks that a name contains only ASCII letters, digits, underscore, dot, hyphen or characters in
 * the CJK Unified Ideographs block.
 */
package com.cynefen.helper;

public class Validator {

    public static boolean isValidName(String name) {
        boolean isValid = true;
        // An empty name passes because the loop never runs; a null name throws
        // NullPointerException here.
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // 字母
            boolean isLetter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            // 数字
            boolean isDigit = c >= '0' && c <= '9';
            // 下划线
            boolean isUnderscore = c == '_';
            // 点
            boolean isDot = c == '.';
            // 连字符
            boolean isHorizontal = c == '-';
            // 汉字
            boolean isChinese = Character.UnicodeBlock.of(c)
                    == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
            // Stops at the first disallowed character, so "ab c" fails at the space.
            if (isChinese || isDigit || isLetter || isUnderscore || isDot || isHorizontal) {
                isValid = true;
            } else {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

}
