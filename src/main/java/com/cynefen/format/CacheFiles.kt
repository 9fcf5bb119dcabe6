/*
 * Maps an image URL to a cache file, using a second cache directory when the first is null or
 * missing, and empties the first directory once its total size exceeds 50 MB.
 */
package com.cynefen.format

import com.cynefen.CynefenApplication
import com.cynefen.utils.FileUtils
import com.cynefen.utils.ScreenUtils
import java.io.File

/**
 * 获得这个图片URL对应的缓存文件，失败时返回null
 */
public fun getCacheFile(url:String):File? {
    var screenCacheDir = ScreenUtils.getCacheDirectory(CynefenApplication.instance)
    if (screenCacheDir == null || !screenCacheDir.exists()) {
        screenCacheDir = ScreenUtils.getCacheDir(CynefenApplication.instance)
    }
    try {
        val prefix = url.substring(url.lastIndexOf("/", url.lastIndexOf("/") - 1) + 1)
        return File(screenCacheDir, prefix.replace("/", "-"))
    } catch (e: Exception) {
    }
    return null
}

public fun clearOversizedCache() {
    val screenCacheDir = ScreenUtils.getCacheDirectory(CynefenApplication.instance)
    if (screenCacheDir != null && screenCacheDir.exists() && FileUtils.sizeOfAny(screenCacheDir) > 50 * 1024 * 1024) {
        FileUtils.cleanDirectory(screenCacheDir)
    }
}
