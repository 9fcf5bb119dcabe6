/*
 * Shrinks image files by decoding them scaled and saving them again as JPEG at quality 80, into
 * new files from FileUtils.newScaledImageFile. compressPaths and compressImages turn their input
 * into a File array for compressFiles. compressFiles measures the whole set and runs repeated
 * passes only when it is too large, otherwise handing back the input array itself. compressFile
 * works on one file until it is at most 5 MB. A save IOException makes either method return null,
 * as does a failed decode in compressFile.
 */
package com.cynefen.g.version;

import android.graphics.Bitmap;

import com.cynefen.CynefenApplication;
import com.cynefen.data.common.Image;
import com.cynefen.utils.BitmapDecoder;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 图片压缩
 */
public class ImageCompressor {

    private static final String TAG = ImageCompressor.class.getCanonicalName();

    /**
     * A null or empty list returns null rather than an empty array.
     */
    public static File[] compressPaths(List<String> paths) {
        File[] files = null;
        if (paths != null && paths.size() >= 1) {
            File[] originFiles = new File[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                originFiles[i] = new File(paths.get(i));
            }
            files = compressFiles(originFiles);
        }
        return files;
    }

    public static File[] compressImages(List<Image> images) {
        return compressFiles(Image.toFiles(images));
    }

    public static File[] compressFiles(File[] originFiles) {
        File[] newFiles = null;
        // Null entries stay null in the result and are skipped when measuring.
        if (originFiles != null) {
            newFiles = new File[originFiles.length];
            long totalLength = 0;
            long maxLength = 0;
            long singleLength;
            for (File originFile : originFiles) {
                if (originFile != null) {
                    singleLength = originFile.length();
                    totalLength += singleLength;
                    maxLength = maxLength < singleLength ? singleLength : maxLength;
                }
            }
            // compress when over 10 MB in total or any single file over 1.5 MB
            if (totalLength > 10485760L || maxLength > 1572864L) {
                boolean totalOver = false;
                boolean singleOver = false;
                // Each pass decodes the previous output where there is one. The loop ends when
                // the total is at most 10485760 bytes (10 MB) and no file exceeds 5242880 bytes
                // (5 MB), or when a pass no longer reduces the total. That single-file limit is
                // looser than the 1.5 MB that starts compression.
                long lastTotal;
                do {
                    lastTotal = totalLength;
                    maxLength = 0;
                    totalLength = 0;
                    for (int i = 0; i < originFiles.length; i++) {
                        File originFile = originFiles[i];
                        if (originFile != null) {
                            Bitmap originBitmap = BitmapDecoder.decodeFileScaled(newFiles[i] != null ? newFiles[i] : originFile);
                            // When decoding fails the slot keeps its previous output, null on the
                            // first pass, and adds nothing to this pass's totals.
                            if (originBitmap != null) {
                                File newFile = null;
                                try {
                                    newFile = FileUtils.saveBitmap(originBitmap, FileUtils.newScaledImageFile(CynefenApplication.getInstance()), Bitmap.CompressFormat.JPEG, 80);
                                } catch (IOException e) {
                                    return null;
                                }
                                originBitmap.recycle();
                                singleLength = newFile.length();
                                maxLength = maxLength < singleLength ? singleLength : maxLength;
                                totalLength += singleLength;
                                newFiles[i] = newFile;
                            }
                        }
                        // Both flags are recomputed after every element, so after the inner loop
                        // they reflect the whole pass.
                        totalOver = totalLength > 10485760L;
                        singleOver = maxLength > 5242880L;
                    }
                } while ((totalOver || singleOver) && totalLength < lastTotal);
            } else {
                // Under both thresholds nothing is copied: the caller gets the same array back.
                newFiles = originFiles;
            }
        }
        return newFiles;
    }

    public static File compressFile(File originFile) {
        File newFile = null;
        if (originFile != null) {
            newFile = originFile;
            // Example: a 6 MB file is decoded scaled and saved; if the result is 4 MB the loop
            // ends and that new file is returned, while a file already at most 5 MB comes back
            // unchanged.
            while (newFile.length() > 5242880L) {
                Bitmap originBitmap = BitmapDecoder.decodeFileScaled(newFile);
                if (originBitmap != null) {
                    try {
                        newFile = FileUtils.saveBitmap(originBitmap, FileUtils.newScaledImageFile(CynefenApplication.getInstance()), Bitmap.CompressFormat.JPEG, 80);
                    } catch (IOException e) {
                        return null;
                    } finally {
                        originBitmap.recycle();
                    }
                } else {
                    return null;
                }
            }
        }
        return newFile;
    }
}
