package com.cynefen.support.ad;

import android.text.TextUtils;

import com.cynefen.CynefenApplication;
import com.cynefen.utils.ScreenUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdImageFiles {

    /**
     * Get ad image file
     *
     * @param url ad image url
     * @return ad image file if url valid, null otherwise
     */
    public static File getAdImageFile(String url) {
        // A null or empty url gives null, and callers must handle that.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = null;
        // The url is URL-encoded into the file name, so the same url always maps to the same cache
        // file.
        try {
            //encode url
            String filename = String.format("ad_%s.jpg", URLEncoder.encode(url, "UTF-8"));
            //get ad image file
            file = new File(ScreenUtils.getCacheDir(CynefenApplication.getInstance()), filename);
        } catch (UnsupportedEncodingException e) {
            // can never happen.
        }
        // The result is still null here only if encoding threw UnsupportedEncodingException.
        return file;
    }
}
