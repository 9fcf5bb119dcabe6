/*
 * Turns a stored image path into a full URL. Empty or null gives null, a value starting with http
 * is returned unchanged, and anything else is appended to the image root URL.
 */
package com.cynefen.helper;

import android.text.TextUtils;

public class ImagePathHelper {


    public static String resolveImagePath(String imagePath) {
        String ret = null;
        if (TextUtils.isEmpty(imagePath)) {
            ret = null;
        } else {
            StringBuilder builder = new StringBuilder(ApiUrlHelper.getImageRootUrl());
            if (!imagePath.startsWith("http")) {
                ret = builder.append(imagePath).toString();
            } else {
                ret = imagePath;
            }
        }
        return ret;
    }
}
