/*
 * Maps the screen's densityDpi to a coarse scale label ("1x", "1.5x", "2x" or "4x") for picking
 * image sizes. getDensityBucket reads the application resources on every call, while
 * getCachedDensityBucket computes the label once and then returns the same value for the rest of
 * the process.
 */
package com.cynefen.g.settings;

import android.util.DisplayMetrics;

import com.cynefen.CynefenApplication;

/**
 * Get display density bucket
 */
public class DisplayDensity {

    public static String getDensityBucket() {
        String densityBucket;
        int densityDpi = CynefenApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        // Every branch assigns a label, so the method never returns null.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = "1x";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "1x";
                break;
            // The TV density shares the "1.5x" label with high density.
            case DisplayMetrics.DENSITY_TV:
                densityBucket = "1.5x";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "1.5x";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "2x";
                break;
            // DENSITY_400 and extra-extra-high density both map to "4x"; no density gives "3x".
            case DisplayMetrics.DENSITY_400:
                densityBucket = "4x";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityBucket = "4x";
                break;
            // Any dpi not listed, including values above extra-extra-high, falls back to "1x".
            default:
                densityBucket = "1x";
                break;
        }
        return densityBucket;
    }

    /**
     * Stays null until the first getCachedDensityBucket call and is never reset, so a later
     * density change is not picked up.
     */
    private static String cachedBucket = null;

    /**
     * Get cached display density bucket
     *
     * @return display density bucket
     */
    public static String getCachedDensityBucket() {
        if (cachedBucket == null) {
            cachedBucket = getDensityBucket();
        }
        return cachedBucket;
    }
}
