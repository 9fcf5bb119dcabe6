/*
 * Builds and caches a user agent of the form package/app/versionCode, for example x.y/app/12, from
 * the app's own package info.
 */
package com.cynefen.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cynefen.CynefenApplication;

/**
 * 此类辅助获取 user agent
 */
public class UserAgentHelper {

    private static final String logTag = UserAgentHelper.class.getSimpleName();

    private static String userAgent;

    public static String getUserAgent() {
        // Built once and cached. If the package lookup fails, the field stays null, null is
        // returned, and the next call tries again.
        if (userAgent == null) {
            Context context = CynefenApplication.getInstance();
            try {
                PackageInfo packageInfo
                        = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int version = packageInfo.versionCode;
                StringBuilder sb = new StringBuilder();
                sb.append(context.getPackageName()).append("/")
                        .append("app").append("/")
                        .append(version);
                userAgent = sb.toString();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(logTag, "failed to get package info .", e);
            }
        }
        return userAgent;
    }
}
