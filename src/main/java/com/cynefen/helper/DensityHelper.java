/*
 * Maps the screen's densityDpi bucket to an image size name and caches the result for the life of
 * the process.
 */
package com.cynefen.helper;

import android.util.DisplayMetrics;

import com.cynefen.CynefenApplication;

public class DensityHelper {

    private static String densityName = null; //设备分辨率组名


    public static String computeDensityName() {
        DisplayMetrics displayMetrics = CynefenApplication.getInstance().getResources().getDisplayMetrics();
        String name = null;
        // Low and medium give 1x, tv and high give 1.5x, xhigh gives 2x, and 400 and xxhigh give
        // 4x. Any other value, such as xxxhigh, falls to 1x. For example, a 320 dpi (xhigh) screen
        // gets 2x.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                name = "1x";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                name = "1x";
                break;
            case DisplayMetrics.DENSITY_TV:
                name = "1.5x";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                name = "1.5x";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                name = "2x";
                break;
            case DisplayMetrics.DENSITY_400:
                name = "4x";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                name = "4x";
                break;
            default:
                name = "1x";
                break;
        }
        return name;
    }

    public static String getDensityName() {
        // Computed only on first use, so a later change of density is not picked up.
        if (densityName == null) {
            densityName = computeDensityName();
        }
        return densityName;
    }
}
