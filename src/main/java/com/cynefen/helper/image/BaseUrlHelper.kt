package com.cynefen.helper.image

import com.cynefen.utils.PropertiesUtil

/**
 * Roots of the app's services, read from assets/env/product/common.properties (see PropertiesUtil).
 */
object BaseUrlHelper {

    @JvmStatic fun getApiRootUrl(): String = PropertiesUtil.get("api.root.url")

    @JvmStatic fun getWWWApiRootUrl(): String = PropertiesUtil.get("www.api.root.url")

    @JvmStatic fun getWWWRestApiRootUrl(): String = PropertiesUtil.get("www.rest.api.root.url")

    @JvmStatic fun getLiveApiRootUrl(): String = PropertiesUtil.get("live.api.root.url")

    @JvmStatic fun getJobApiRootUrl(): String = PropertiesUtil.get("job.api.root.url")

    @JvmStatic fun getUploadApiRootUrl(): String = PropertiesUtil.get("upload.api.root.url")

    @JvmStatic fun cvHost(): String = PropertiesUtil.get("cv.root.url")

    /**
     * The page [path] (a format taking [args]) on the site that [host] names; the setting
     * "<first label of the host>.root.url" gives that site's root, e.g. "cv.root.url" for http://cv.….
     */
    @JvmStatic fun getWebUrl(host: String, path: String, vararg args: Any?): String {
        // A whole link (web view, banner, chat) is already absolute: it is given back as it is.
        if (path.contains("://")) return path
        val site = host.substringAfter("://").substringBefore('.')
        val root = PropertiesUtil.get("$site.root.url") ?: host
        return root + String.format(path, *args)
    }
}
