package com.cynefen.helper;

import com.cynefen.CyneFenApplication;

public class CommonHelper {
    public static String getString(int resId) {
        return CyneFenApplication.getInstance().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return CyneFenApplication.getInstance().getString(resId, args);
    }
}
