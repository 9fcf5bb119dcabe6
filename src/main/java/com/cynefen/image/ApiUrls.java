/*
 * Builds API URLs from root URLs that PropertiesUtil reads on every call, each with its own path
 * suffix. The build and join methods can run String.format on the path first; concatUrl then puts
 * the base in front unless the path already starts with "http".
 */
package com.cynefen.image;

import com.cynefen.utils.PropertiesUtil;

public class ApiUrls {

    public static String cvApiBase() {
        return PropertiesUtil.get("cv.root.url") + "/rest/app";
    }

    public static String wwwApiBase() {
        return PropertiesUtil.get("www.root.url") + "/app";
    }

    public static String wwwRestBase() {
        return PropertiesUtil.get("www.root.url") + "/rest/app";
    }

    public static String liveApiBase() {
        return PropertiesUtil.get("live.root.url") + "/rest/app";
    }

    public static String jobApiBase() {
        return PropertiesUtil.get("job.root.url") + "/app";
    }

    public static String cvHost() {
        return PropertiesUtil.get("cv.root.url");
    }

    public static String imHost() {
        return PropertiesUtil.get("im.root.url");
    }

    public static String uploadApiBase() {
        return PropertiesUtil.get("upload.root.url") + "/rest/app";
    }

    public static String buildUrl(String lastUrl) {
        return concatUrl(cvApiBase(), lastUrl);
    }

    /**
     * Formatting happens before the http check, e.g. "/post/%s" with 12 becomes cvApiBase() +
     * "/post/12".
     */
    public static String buildFormattedUrl(String lastUrl, Object... args) {
        lastUrl = String.format(lastUrl, args);
        return concatUrl(cvApiBase(), lastUrl);
    }

    public static String joinUrl(String base, String lastUrl) {
        return concatUrl(base, lastUrl);
    }

    public static String joinFormattedUrl(String base, String lastUrl, Object... args) {
        lastUrl = String.format(lastUrl, args);
        return concatUrl(base, lastUrl);
    }

    private static String concatUrl(String base, String lastUrl) {
        StringBuilder sb = new StringBuilder(base);
        // Any path starting with "http", including "https", is returned unchanged and the base is
        // ignored; other paths are appended with no slash added.
        if (!lastUrl.startsWith("http")) {
            sb.append(lastUrl);
            lastUrl = sb.toString();
        }
        return lastUrl;
    }

}
