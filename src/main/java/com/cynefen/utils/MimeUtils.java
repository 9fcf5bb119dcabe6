/*
 * Guesses a file's MIME type from its name through the JDK file name map, and falls back to
 * application/octet-stream when no type is known.
 */
package com.cynefen.utils;

import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;

public class MimeUtils {

    public static String getMimeType(File file) {
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

}
