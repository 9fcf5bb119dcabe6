/*
 * Loads a properties file from the app's assets into one static Properties object and serves
 * lookups from it; before load runs, get returns null.
 */
package com.cynefen.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    private static final String TAG = PropertiesUtil.class.getSimpleName();

    private static Properties properties = new Properties();

    public static void load(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // A read error is logged and leaves what was already loaded. A second load merges into
            // the same object and overwrites keys it already holds.
            inputStream = assetManager.open("env/product/common.properties");
            properties.load(inputStream);
        } catch (IOException e) {
            Log.e(PropertiesUtil.class.getSimpleName(), e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String get(String key) {
        String value = null;
        try {
            // Missing keys, and lookups made before load, return null.
            value = properties.getProperty(key);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return value;
    }
}
