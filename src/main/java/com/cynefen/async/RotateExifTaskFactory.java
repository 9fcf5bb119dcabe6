/*
 * Builds two AsyncTasks that scale a photo through FileUtils and rewrite it rotated to its EXIF
 * orientation: one works on file paths, the other on Uris. Each task reads the orientation from
 * the source, scales it, decodes the scaled copy and rotates it with BitmapUtils. It then saves
 * the result as JPEG to the scaled copy's file and returns that path or a file Uri. If an
 * IOException occurs after scaling, the scaled result is returned unrotated. If scaling itself
 * throws, the result is null. The result reaches the caller through BaseAsyncTask's callback.
 */
package com.cynefen.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cynefen.utils.BitmapUtils;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class RotateExifTaskFactory {
    /**
     * Each call returns a new task, because an AsyncTask can be executed only once; one task is
     * needed per image.
     */
    public static RotateUriTask createUriTask(Context context, BaseAsyncTask.AsyncTaskCallback<Uri> callback) {
        return new RotateUriTask(context, callback);
    }

    public static RotatePathTask createPathTask(Context context, BaseAsyncTask.AsyncTaskCallback<String> callback) {
        return new RotatePathTask(context, callback);
    }

    public static class RotatePathTask extends BaseAsyncTask<String, Void, String> {
        private static final String TAG = RotatePathTask.class.getCanonicalName();
        private Context context;

        public RotatePathTask(Context context, AsyncTaskCallback<String> callback) {
            super(callback);
            this.context = context;
        }

        @Override
        protected String doInBackground(String... paths) {
            return rotateImage(paths);
        }

        protected String rotateImage(String... paths) {
            String newImagePath = null;
            String path = paths[0];
            // The orientation comes from the original path, not from the scaled copy that gets
            // rotated.
            int orientation = FileUtils.getExifRotation(path);
            try {
                newImagePath = FileUtils.scaleImageToPath(context, path, 1080, 1080, 80);
                Bitmap oldBitmap = BitmapFactory.decodeFile(newImagePath);
                Bitmap newBitmap = BitmapUtils.rotateBitmap(orientation, oldBitmap);
                File file = FileUtils.saveBitmap(newBitmap, new File(newImagePath), Bitmap.CompressFormat.JPEG, 80);
                // The result becomes the path of the file that saveBitmap returned.
                newImagePath = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newImagePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String string) {
            // Delivery goes through deliverResult, which calls BaseAsyncTask.onPostExecute to
            // reach the callback. A subclass can override deliverResult to change how results are
            // delivered.
            deliverResult(string);
        }

        protected void deliverResult(String result) {
            super.onPostExecute(result);
        }
    }

    public static class RotateUriTask extends BaseAsyncTask<Uri, Void, Uri> {
        private static final String TAG = RotateUriTask.class.getCanonicalName();
        private Context context;

        public RotateUriTask(Context context, AsyncTaskCallback<Uri> callback) {
            super(callback);
            this.context = context;
        }

        @Override
        protected Uri doInBackground(Uri... fromUris) {
            return rotateImage(fromUris);
        }

        /**
         * Same steps as RotatePathTask, keyed by Uri. The orientation comes from the source Uri's
         * decoded path, and the scaled copy is decoded and rewritten through its file path.
         */
        protected Uri rotateImage(Uri... fromUris) {
            Uri destUri = null;
            Uri fromUri = fromUris[0];
            int orientation = FileUtils.getExifRotation(fromUri.getPath());
            try {
                destUri = FileUtils.scaleImageToUri(context, fromUri, 1080, 1080, 80);
                Bitmap oldBitmap = BitmapFactory.decodeFile(destUri.getPath());
                Bitmap newBitmap = BitmapUtils.rotateBitmap(orientation, oldBitmap);
                File file = FileUtils.saveBitmap(newBitmap, new File(destUri.getPath()), Bitmap.CompressFormat.JPEG, 80);
                // On success, the returned Uri is a file Uri built from the saved file, whatever
                // scheme scaleImageToUri produced.
                destUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return destUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Delivery goes through deliverResult, as in RotatePathTask, so overriding it changes
            // how the Uri reaches the callback.
            deliverResult(uri);
        }

        protected void deliverResult(Uri newImageUri) {
            super.onPostExecute(newImageUri);
        }
    }
}
