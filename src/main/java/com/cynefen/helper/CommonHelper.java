/*
 * Resolves string resources, plain or formatted with arguments, through the application instance
 * so callers need no Context of their own.
 */
package com.cynefen.helper;

import com.cynefen.CynefenApplication;

public class CommonHelper {
    public static String getString(int resId) {
        return CynefenApplication.getInstance().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return CynefenApplication.getInstance().getString(resId, args);
    }
}
