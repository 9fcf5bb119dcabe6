/*
 * Holds the content Uri made of the provider authority with no path, the only form
 * AccessLogProvider's matcher accepts.
 */
package com.cynefen.provider;

import android.net.Uri;

/**
 * AccessLog Uri 帮助类
 */
public class AccessLogUri {

    public static final Uri contentUri = Uri.parse("content://com.cynefen.provider.AccessLogProvider");
}
