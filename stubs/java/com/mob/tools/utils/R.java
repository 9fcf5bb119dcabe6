// Stand-in for MobTools' com.mob.tools.utils.R (not served): the cache folder ShareSDK keeps its
// files in, here the app's own cache folder.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    /** The folder path ends with a separator, so a file name can be appended. */
    public static String getCachePath(Context context, String category) {
        File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
