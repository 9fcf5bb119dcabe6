package com.cynefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.Lombok;

public class FileUtils {

    public static File newScaledImageFile(Context context) {
        // The name comes from the current millisecond, so two calls within the same ms get the
        // same file.
        return new File(ScreenUtils.getImageDirectory(context), System.currentTimeMillis() + "-scaled.jpg");
    }

    public static File saveBitmap(Bitmap bitmap, File dst, Bitmap.CompressFormat format, int quality) throws IOException {
        // The whole encoded image is held in memory before dst is opened. dst is overwritten.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        FileOutputStream fos = new FileOutputStream(dst);
        try {
            fos.write(out.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        return dst;
    }

    /**
     * Returns false on any IOException. Entries already written stay on disk.
     */
    public static boolean unzip(InputStream stream, String destinationPath) {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(stream));
        return unzipStream(zipInputStream, destinationPath);
    }

    private static boolean unzipStream(ZipInputStream zipInputStream, String destinationPath) {
        try {
            ZipEntry zipEntry = null;
            int count = 0;
            byte[] buffer = new byte[1024];
            // Canonical paths resolve ".." and symlinks, so the prefix test below compares real
            // locations.
            String canonicalDestination = new File(destinationPath).getCanonicalPath();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                String entryFileName = destinationPath + File.separator + entryName;
                // skip entries that would be written outside the destination directory
                String canonicalEntry = new File(entryFileName).getCanonicalPath();
                // The separator is appended so that "/data/out" does not accept "/data/outside/x".
                if (!canonicalEntry.equals(canonicalDestination)
                        && !canonicalEntry.startsWith(canonicalDestination + File.separator)) {
                    continue;
                }
                // A file entry's parent folders are created first, as an archive need not list
                // folder entries before the files in them.
                if (zipEntry.isDirectory()) {
                    File folder = new File(entryFileName);
                    folder.mkdirs();
                } else {
                    new File(entryFileName).getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFileName);
                    try {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((count = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, count);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                zipInputStream.close();
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    public static void writeBytes(byte[] bytes, File dest) throws IOException {
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            fos.write(bytes);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Uses the platform default charset. IO failures are rethrown unchecked, even though the
     * signature declares none.
     */
    public static String readFileToString(File file) throws IOException {
        try {
            StringBuilder builder = new StringBuilder();
            BufferedReader fileReader = new BufferedReader(new FileReader(file));
            try {
                char[] buffer = new char[1024];
                int numRead;
                while ((numRead = fileReader.read(buffer)) != -1) {
                    String readData = String.valueOf(buffer, 0, numRead);
                    builder.append(readData);
                }
            } finally {
                fileReader.close();
            }
            return builder.toString();
        } catch (Throwable throwable) {
            throw Lombok.sneakyThrow(throwable);
        }
    }


/**
 * A null directory fails inside exists() with NullPointerException.
 */
private static void checkDirectory(File directory) {
    if (!directory.exists()) {
        throw new IllegalArgumentException(directory + " does not exist");
    }

    if (!directory.isDirectory()) {
        throw new IllegalArgumentException(directory + " is not a directory");
    }
}


/**
 * Recursively count size of a directory in bytes.
 *
 * @param directory Directory to size
 * @return size of directory in bytes, 0 if directory is security restricted,
 * a negative number when the real total is greater than {@link Long#MAX_VALUE}.
 * @throws NullPointerException if directory is {@code null}
 * @throws IllegalArgumentException if directory does not exist or is not a directory
 */
    public static long sizeOfDirectory(File directory) {
        checkDirectory(directory);

        // listFiles returns null on an I/O error or when access is denied.
        File[] files = directory.listFiles();
        if (files == null) {
            return 0L;
        }

        long size = 0;

        for (File file : files) {
            try {
                // Symlinks are neither counted nor followed, which also keeps link loops from
                // recursing forever.
                if (!isSymlink(file)) {
                    size += sizeOfAny(file);
                    // Once the sum passes Long.MAX_VALUE it wraps negative (MAX_VALUE + 1 becomes
                    // MIN_VALUE), and summing stops there as the doc promises.
                    if (size < 0) {
                        break;
                    }
                }
            } catch (IOException ioe) {
                // do nothing - the size will just be 0
            }
        }

        return size;
    }


/**
 * Determines whether the specified file is a Symbolic Link rather than an actual file.
 * <p>
 * Will not return true if there is a Symbolic Link anywhere in the
 * path,
 * except for the last element.
 *
 * @param file the file to check, must not be {@code null}
 * @return true if the file is a Symbolic Link
 * @throws IOException if an IO error occurs while checking the file
 */
    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }

        // Only the parent is canonicalised, so links higher up the path are resolved away.
        // Canonical and absolute forms then differ only when the last element is itself a link.
        File fileInCanonicalDir = file;
        // A bare name with no parent is compared as given.
        if (file.getParent() != null) {
            File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }

        if (fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Get the size of any file or directory in bytes.
     *
     * @param file the file or directory to size
     * @return the size of the file or directory
     * @throws IllegalArgumentException if file does not exist
     */
    public static long sizeOfAny(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException(file + " does not exist");
        }

        if (file.isDirectory()) {
            return sizeOfDirectory(file);
        } else {
            return file.length();
        }
    }


    /**
     * Cleans a directory without deleting it.
     *
     * @param directory directory to clean
     * @throws IOException              in case cleaning is unsuccessful
     * @throws IllegalArgumentException if {@code directory} does not exist or
     *                                  is not a directory.
     */
    public static void cleanDirectory(File directory) {
        // Checked exceptions escape unchecked. Java will not let callers catch IOException by type
        // here, only Exception or Throwable.
        try {
            if (!directory.exists()) {
                String message = directory + " does not exist";
                throw new IllegalArgumentException(message);
            }

            if (!directory.isDirectory()) {
                String message = directory + " is not a directory";
                throw new IllegalArgumentException(message);
            }

            File[] files = directory.listFiles();
            if (files == null) {  // null if security restricted
                throw new IOException("Failed to list contents of " + directory);
            }

            IOException exception = null;
            // Deletion continues past failures; only the last IOException is rethrown, after every
            // entry has been tried.
            for (File file : files) {
                try {
                    forceDelete(file);
                } catch (IOException ioe) {
                    exception = ioe;
                }
            }
            if (null != exception) {
                throw exception;
            }
        } catch (Throwable throwable) {
            throw Lombok.sneakyThrow(throwable);
        }
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     * <p>
     * The difference between File.delete() and this method are:
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>You get exceptions when a file or directory cannot be deleted.
     * (java.io.File methods returns a boolean)</li>
     * </ul>
     *
     * @param file file or directory to delete, must not be {@code null}
     * @throws NullPointerException  if the directory is {@code null}
     * @throws FileNotFoundException if the file was not found
     * @throws IOException           in case deletion is unsuccessful
     */
    public static void forceDelete(File file) throws IOException {
        // isDirectory follows links, so a link to a directory takes this branch, and
        // deleteDirectory then removes only the link.
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            // Existence is checked before delete so that "missing" (FileNotFoundException) can be
            // told apart from "could not delete" (IOException).
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message =
                        "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }


    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     * @throws IOException in case deletion is unsuccessful
     */
    public static void deleteDirectory(File directory) throws IOException {
        // A directory that does not exist is a no-op, not an error.
        if (directory.exists()) {
            // A symlinked directory is not emptied. Only the link is removed below, so the
            // target's contents survive.
            if (!isSymlink(directory)) {
                cleanDirectory(directory);
            }

            // File.delete fails on a non-empty directory, which is why it is cleaned first.
            if (!directory.delete()) {
                String message =
                        "Unable to delete directory " + directory + ".";
                throw new IOException(message);
            }
        }
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the image's EXIF orientation asks for; 0
     * when the file has none or can't be read.
     */
    public static int getExifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A JPEG copy of the image at path, scaled down to fit maxWidth x maxHeight (never up), in a
     * new file of newScaledImageFile; returns its path.
     */
    public static String scaleImageToPath(Context context, String path, int maxWidth, int maxHeight, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxWidth, maxHeight);
        in = new FileInputStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("can't decode " + path);
        }
        return saveBitmap(fitInto(bitmap, maxWidth, maxHeight), newScaledImageFile(context), Bitmap.CompressFormat.JPEG, quality).getPath();
    }

    /**
     * Same as scaleImageToPath for an image read through the content resolver; returns the file
     * Uri of the scaled copy.
     */
    public static Uri scaleImageToUri(Context context, Uri uri, int maxWidth, int maxHeight, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxWidth, maxHeight);
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("can't decode " + uri);
        }
        return Uri.fromFile(saveBitmap(fitInto(bitmap, maxWidth, maxHeight), newScaledImageFile(context), Bitmap.CompressFormat.JPEG, quality));
    }

    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap fitInto(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * The paths whose file still exists, in their order.
     */
    public static List<String> filterExistingFiles(List<String> paths) {
        List<String> existing = new ArrayList<>();
        for (String path : paths) {
            if (new File(path).exists()) {
                existing.add(path);
            }
        }
        return existing;
    }

}
