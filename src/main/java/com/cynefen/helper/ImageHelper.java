/*
 * Prepares picked images for upload. One routine shrinks a set of files by re-encoding them until
 * their combined size is at most 10 MB or stops shrinking. Another runs one EXIF rotation task per
 * path and reports all results through a single callback once every task has finished.
 */
package com.cynefen.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cynefen.async.BaseAsyncTask;
import com.cynefen.async.RotateExifTaskFactory;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageHelper {

    private static final String TAG = ImageHelper.class.getCanonicalName();

    /**
     * Returns null for a null or empty list. Otherwise it returns one File per path, in input
     * order, where a file may be replaced by the one saveBitmap returns.
     */
    public static File[] compressImages(List<String> imagePaths) {
        File[] imageFiles = null;

        if (imagePaths != null && imagePaths.size() > 0) {
            imageFiles = new File[imagePaths.size()];
            int totalLength = 0;
            for (int i = 0; i < imageFiles.length; i++) {
                File imageFile = new File(imagePaths.get(i));
                imageFiles[i] = imageFile;
                totalLength = (int) (totalLength + imageFile.length());
            }

            //图片尺寸总大小大于10M
            while (totalLength > 1024 * 1024 * 10) {
                int previousLength = totalLength;
                totalLength = 0;
                for (int i = 0; i < imageFiles.length; i++) {
                    File file = imageFiles[i];
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // Files that cannot be decoded are left as they are, and their size still
                    // counts toward the total.
                    if (bitmap == null) {
                        totalLength = (int) (totalLength + file.length());
                        continue;
                    }
                    // If saving throws, file still refers to the original, so its old size is
                    // counted and the original is kept in the array.
                    try {
                        file = FileUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Recycled right after saving, which frees the pixel memory before the next
                    // image is decoded.
                    bitmap.recycle();
                    totalLength = (int) (totalLength + file.length());
                    imageFiles[i] = file;
                }
                if (totalLength >= previousLength) {
                    break;
                }
            }
        }
        return imageFiles;
    }


    public interface Callback {
        void onImagesReady(List<String> images);
    }


    /**
     * Results are listed in completion order, not input order, and any task that returned null is
     * left out. With an empty list no task starts and the callback is never called.
     */
    public static void rotateImages(Context context, final List<String> imagePaths, final Callback imagesCallback) {
        final List<String> results = new ArrayList<>(imagePaths.size());
        final AtomicInteger doneCounter = new AtomicInteger();

        for (final String imagePath : imagePaths) {
            RotateExifTaskFactory.createPathTask(context, new BaseAsyncTask.AsyncTaskCallback<String>() {
                final List<String> resultList = results;
                final AtomicInteger counter = doneCounter;

                @Override
                public void onResult(String path) {
                    if (path != null) {
                        resultList.add(path);
                    }
                    // The shared atomic counter lets only the task that finishes last see a count
                    // equal to the list size and fire the callback.
                    int doneCount = counter.incrementAndGet();
                    if (doneCount == imagePaths.size()) {
                        imagesCallback.onImagesReady(resultList);
                    }
                }
            }).execute(imagePath);
        }
    }
}
