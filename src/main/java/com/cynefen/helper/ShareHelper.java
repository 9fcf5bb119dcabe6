/*
 * Supplies file paths for two default share images. Each image is extracted once from a drawable
 * into a PNG under the directory string from R.getCachePath, then reused on later calls. Both
 * methods take the same steps. If the file is absent, they create it, decode the drawable and
 * compress it as PNG. On any exception the path stays null and the file is deleted, so callers
 * must handle a null return.
 */
package com.cynefen.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mob.tools.utils.R;
import com.cynefen.CynefenApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {

    private static final String logTag = ShareHelper.class.getSimpleName();

    public static String getDefaultSharePath() {
        FileOutputStream fos = null;
        String path = null;
        File file = null;
        try {
            // The file name is appended directly to the string from R.getCachePath; no separator
            // is added here.
            file = new File(R.getCachePath(CynefenApplication.getInstance(), null) + "default_share.png");
            // An existing file is returned as is, without decoding the drawable again.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(
                        CynefenApplication.getInstance().getResources(), com.cynefen.R.drawable.default_logo);
                fos = new FileOutputStream(file);
                // PNG is lossless, so quality 100 has no effect. A false result is turned into an
                // exception so the cleanup in finally runs.
                if (!pic.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("failed to compress pic .");
                }
                fos.flush();
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(logTag, "failed to extract pic from resource .", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(logTag, "failed to close fos .", e);
            }
            // Deletes an empty or partly written file, so the next call retries the extraction
            // instead of returning that file.
            if (path == null && file != null) {
                file.delete();
            }
        }
        return path;
    }

    public static String getDefaultSceneSharePath() {
        FileOutputStream fos = null;
        String path = null;
        File file = null;
        try {
            // Same steps as getDefaultSharePath, with a different file name and drawable.
            file = new File(R.getCachePath(CynefenApplication.getInstance(), null) + "default_scene_share.png");
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(
                        CynefenApplication.getInstance().getResources(), com.cynefen.R.drawable.default_scene_share_pic);
                fos = new FileOutputStream(file);
                if (!pic.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("failed to compress pic .");
                }
                fos.flush();
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(logTag, "failed to extract pic from resource .", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(logTag, "failed to close fos .", e);
            }
            if (path == null && file != null) {
                file.delete();
            }
        }
        return path;
    }
}
