/*
 * AsyncTask that reads the URL and target file from its callback, obtains a Bitmap through
 * PicassoLoader off the main thread, and writes it to that file as a JPEG.
 */
package com.cynefen.service;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.utils.BitmapFileWriter;

import java.io.IOException;

@SuppressWarnings("NullableProblems")
class AdImageSaveTask extends AsyncTask<Void, Integer, Boolean> {
    final AdImageCallback callback;

    AdImageSaveTask(final AdImageCallback adImageCallback) {
        this.callback = adImageCallback;
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        try {
            final Bitmap bitmap = PicassoLoader.loadWithOfflineOption(callback.imageUrl, true).c();
            // Quality 100 is the top of the JPEG range, so the cached splash image keeps as much
            // detail as the format allows.
            BitmapFileWriter.saveBitmap(bitmap, callback.imageFile, Bitmap.CompressFormat.JPEG, 100);
        } catch(final IOException ignore) {

        }
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
    }
}
