/*
 * Reports the device's API level from Build.VERSION.SDK_INT.
 */
package com.cynefen.utils;

import android.os.Build;

public class SdkUtils {

    public static int getSdkInt(int level) {
        return Build.VERSION.SDK_INT;
    }

}
