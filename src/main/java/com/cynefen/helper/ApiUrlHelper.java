/*
 * Supplies server root URLs read from PropertiesUtil under api.root.url, web.root.url and
 * image.root.url, and joins the API root with relative or formatted paths.
 */
package com.cynefen.helper;

import com.cynefen.utils.PropertiesUtil;

public class ApiUrlHelper {


    private static String apiRootUrl;
    private static String webRootUrl;
    private static String imageRootUrl;

    public static String getApiRootUrl() {
        // Looked up on first use and cached; a null result is not cached, so the lookup repeats on
        // the next call.
        if (apiRootUrl == null) {
            apiRootUrl = PropertiesUtil.get("api.root.url");
        }
        return apiRootUrl;
    }


    public static String getWebRootUrl() {
        if (webRootUrl == null) {
            webRootUrl = PropertiesUtil.get("web.root.url");
        }
        return webRootUrl;
    }


    public static String getImageRootUrl() {
        if (imageRootUrl == null) {
            imageRootUrl = PropertiesUtil.get("image.root.url");
        }
        return imageRootUrl;
    }


    public static String buildApiUrl(String relativeUrl) {
        return getApiRootUrl() + relativeUrl;
    }

    /**
     * Formats first, then prefixes the root: formatApiUrl("/user/%d", 5) gives the API root
     * followed by /user/5.
     */
    public static String formatApiUrl(String format, Object... args) {
        String api = String.format(format, args);
        return getApiRootUrl() + api;
    }
}
