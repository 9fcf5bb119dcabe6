package com.cynefen.image;

public class ApiUrls {

    public static String cvApiBase() {
        return "http://cv.careers.example/rest/app";
    }

    public static String wwwApiBase() {
        return "http://www.careers.example/app";
    }

    public static String wwwRestBase() {
        return "http://www.careers.example/rest/app";
    }

    public static String liveApiBase() {
        return "http://live.careers.example/rest/app";
    }

    public static String jobApiBase() {
        return "http://job.careers.example/app";
    }

    public static String cvHost() {
        return "http://cv.careers.example";
    }

    public static String imHost() {
        return "http://im.careers.example";
    }

    public static String uploadApiBase() {
        return "http://upload.careers.example/rest/app";
    }

    /**
     * Relative paths are appended to cvApiBase().
     */
    public static String buildUrl(String lastUrl) {
        return concatUrl(cvApiBase(), lastUrl);
    }

    /**
     * The format is applied before the absolute-URL check, so a result that starts with "http"
     * ignores the base.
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

    /**
     * A lastUrl starting with "http" is returned as it is, with no base. Otherwise it is appended
     * with no slash added, so it must start with "/".
     */
    private static String concatUrl(String base, String lastUrl) {
        StringBuilder sb = new StringBuilder(base);
        if (!lastUrl.startsWith("http")) {
            sb.append(lastUrl);
            lastUrl = sb.toString();
        }
        return lastUrl;
    }

}
