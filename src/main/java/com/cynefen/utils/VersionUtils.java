/*
 * Tells whether the device runs Android Lollipop or later by comparing the SDK level that SdkUtils
 * reports.
 */
package com.cynefen.utils;

import android.os.Build;

/**
 * Version相关的工具类
 */
public final class VersionUtils {

    private static final String TAG = VersionUtils.class.getSimpleName();

    /**
     * 是否是 Lollipop或之后的版本
     */
    public static boolean isLollipopOrLater() {
        return SdkUtils.getSdkInt(Build.VERSION_CODES.LOLLIPOP) >= Build.VERSION_CODES.LOLLIPOP;
    }
}
