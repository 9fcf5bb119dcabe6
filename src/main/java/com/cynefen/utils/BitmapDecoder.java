/*
 * Decodes an image file into a Bitmap, retrying at half the resolution each time decoding runs out
 * of memory.
 */
package com.cynefen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder {

    public static Bitmap decodeFileScaled(File photoFile) {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        boolean retry = false;
        int scale = 1;
        do {
            options = new BitmapFactory.Options();
            // inSampleSize goes 1, 2, 4 and so on, so after two OutOfMemoryErrors a 4000x3000
            // photo decodes at 1000x750.
            options.inSampleSize = scale;
            try {
                bitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
                retry = false;
            } catch (OutOfMemoryError e) {
                // 出现OOM了，增加Scale,重试
                scale = scale * 2;
                retry = true;
            }
        } while (retry);
        return bitmap;
    }
}
