/*
 * Converts parameter maps into OkHttp request bodies: either a multipart form carrying text fields
 * and image files, or a URL-encoded form.
 */
package com.cynefen.helper;

import com.cynefen.utils.MimeUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class OkHttpHelper {


    /**
     * Every map entry becomes a text part. Each file becomes a part whose field name and file name
     * are both the file's own name, typed by MimeUtils. Adding stops at the first null entry, so
     * files after a null are not sent, and a null array sends only the text parts.
     */
    public static RequestBody buildMultipartBody(Map<String, String> params, File[] imageFiles) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        Set<String> paramsKeySet = params.keySet();
        for (String key : paramsKeySet) {
            builder.addFormDataPart(key, params.get(key));
        }
        if (imageFiles != null) {
            for (File file : imageFiles) {
                if (file == null) {
                    break;
                }
                String fileName = file.getName();
                builder.addFormDataPart(fileName, fileName, RequestBody.create(MediaType.parse(MimeUtils.getMimeType(file)), file));
            }
        }

        return builder.build();
    }


    /**
     * Each entry becomes a form field, and FormEncodingBuilder URL-encodes it.
     */
    public static RequestBody buildFormBody(Map<String, String> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        Set<Map.Entry<String, String>> paramsEntrySet = params.entrySet();
        for (Map.Entry<String, String> entry : paramsEntrySet) {
            formEncodingBuilder.add(entry.getKey(), entry.getValue());
        }
        return formEncodingBuilder.build();
    }
}
