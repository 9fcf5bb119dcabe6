/*
 * Computes the MD5 digest of a string and writes it as 32 lowercase hex characters, or returns
 * null if hashing throws.
 */
package com.cynefen.utils;

import java.security.MessageDigest;

/**
 * 与Md5相关的工具方法
 */
public class Md5Utils {

    /**
     * 计算字符串的MD5
     */
    public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            // The string is hashed as its bytes in the platform's default charset.
            md.update(string.getBytes());
            byte[] byteDigest = md.digest();
            int byteDigestLength = byteDigest.length;

            char[] optionChars = new char[byteDigestLength * 2];
            int optionCharsIndex = 0;
            for (int i = 0; i < byteDigestLength; i++) {
                byte byte0 = byteDigest[i];
                // Each byte becomes two hex digits, high nibble first; the & 0xf drops the sign
                // bits that >>> keeps after the byte is promoted to int, so byte 0xAB (-85) gives
                // 'a' then 'b'.
                optionChars[optionCharsIndex++] = hexDigits[byte0 >>> 4 & 0xf];
                optionChars[optionCharsIndex++] = hexDigits[byte0 & 0xf];
            }
            return new String(optionChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
