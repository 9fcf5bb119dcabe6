/*
 * Builds OkHttp request bodies: a multipart form from string params plus files, a single file body
 * typed by MimeUtils, or a URL-encoded form from params.
 */
package com.cynefen.image;

import com.cynefen.utils.MimeUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    public static RequestBody buildMultipart(Map<String, String> paramsMap, File[] files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (String key : paramsMap.keySet()) {
            builder.addFormDataPart(key, paramsMap.get(key));
        }

        // A null array adds no file parts, and the first null entry stops the loop, so files after
        // it are skipped, e.g. [a, null, b] adds only a.
        if (files != null) {
            for (File file : files) {
                if (file == null) {
                    break;
                }
                // The file name serves as both the form field name and the uploaded filename.
                builder.addFormDataPart(file.getName(), file.getName(), fileBody(file));
            }
        }

        return builder.build();
    }

    public static RequestBody fileBody(File file) {
        return RequestBody.create(MediaType.parse(MimeUtils.getMimeType(file)), file);
    }

    public static RequestBody formBody(Map<String, String> paramsMap) {
        FormBody.Builder builder = new FormBody.Builder();

        Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
