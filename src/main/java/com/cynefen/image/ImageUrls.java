/*
 * Resolves an image source to a full URL: null or empty becomes the literal "empty", a path not
 * starting with "http" gets cvHost() in front, and absolute URLs pass through unchanged.
 */
package com.cynefen.image;

import android.text.TextUtils;

public class ImageUrls {

    public static String resolveImageUrl(String source) {
        if (TextUtils.isEmpty(source)) {
            source = "empty";
        } else {
            StringBuilder sb = new StringBuilder(ApiUrls.cvHost());
            if (!source.startsWith("http")) {
                sb.append(source);
                source = sb.toString();
            }
        }

        return source;
    }

}
