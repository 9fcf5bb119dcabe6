/*
 * Produces a "<package>/app/<versionCode>" identifier, computing it on the first call and caching
 * it in a static field for later calls.
 */
package com.cynefen.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cynefen.CynefenApplication;

public class AppIdentity {

    private static String identifier;


    public static String getIdentifier() {
        if (identifier != null) {
            return identifier;
        }

        loadIdentifier();
        return identifier;
    }


    private static void loadIdentifier() {
        Context context = CynefenApplication.getInstance();
        // -1 marks a failed package lookup, which the builder then writes as "unknown version"; a
        // found versionCode 57 gives "<package>/app/57".
        int versionCode  = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String identifier = new StringBuilder()
                .append(context.getPackageName())
                .append("/")
                .append("app")
                .append("/")
                .append(versionCode == -1 ? "unknown version" : versionCode)
                .toString();
        AppIdentity.identifier = identifier;
    }
}
