package com.cynefen.utils;

import java.io.UnsupportedEncodingException;

/**
 * Text to bytes for a POST body (ActivityWebViewClient's login form). Written from its caller.
 */
public class EncodingUtils {

    /**
     * The bytes of data in the named charset, or in the default charset when that name is not a
     * charset.
     */
    public static byte[] encode(String data, String charset) {
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }
}
