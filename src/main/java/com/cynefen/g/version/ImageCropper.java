/*
 * Starts a square crop with the soundcloud Crop library and checks its activity result. cropImage
 * returns the output URI at once, before cropping finishes, so the caller keeps it for when
 * isCropResultOk accepts the result.
 */
package com.cynefen.g.version;

import android.app.Activity;
import android.net.Uri;

import com.cynefen.CynefenApplication;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.StringUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class ImageCropper {

    public static Uri cropImage(Uri sourceUri, Activity activity) {
        Uri destinationUri = newCropOutputUri();
        Crop.of(sourceUri, destinationUri)
                .asSquare()
                .start(activity);
        return destinationUri;
    }

    // Crop.REQUEST_CROP (6709) is the request code Crop.start uses
    public static boolean isCropResultOk(int requestCode, int resultCode) {
        return requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK;
    }

    /**
     * Names the output by the current timestamp, as a .jpeg in the photo directory.
     */
    private static Uri newCropOutputUri() {
        return Uri.fromFile(new File(ScreenUtils.getPhotoDirectory(CynefenApplication.getInstance()), StringUtils.currentTimestamp() + ".jpeg"));
    }
}
