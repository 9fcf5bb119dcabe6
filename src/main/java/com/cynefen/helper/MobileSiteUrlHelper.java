/*
 * Builds mobile web site URLs by formatting a path and prefixing the web.root.url property, which
 * is read once and kept in a cache of its own, separate from ApiUrlHelper's.
 */
package com.cynefen.helper;

import com.cynefen.utils.PropertiesUtil;

public class MobileSiteUrlHelper {

    private static String webRootUrl;


    public static String getWebRootUrl() {
        if (webRootUrl == null) {
            webRootUrl = PropertiesUtil.get("web.root.url");
        }
        return webRootUrl;
    }


    public static String formatWebUrl(String format, Object... args) {
        String api = String.format(format, args);
        return getWebRootUrl() + api;
    }
}
