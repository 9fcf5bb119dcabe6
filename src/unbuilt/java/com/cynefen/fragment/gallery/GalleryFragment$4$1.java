/*
 * Writes the image at the dialog's URI to the chosen file on a background thread and reports the
 * outcome in a dialog. doInBackground delegates to saveImage, which passes loadUri(outer.uri).c()
 * to FileUtils.saveBitmap as JPEG at quality 100; onPostExecute delegates to onSaveFinished on the
 * main thread.
 */
package com.cynefen.fragment.gallery;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.cynefen.R;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.utils.FileUtils;

import java.io.File;

class GalleryFragment$4$1 extends AsyncTask<Void, Void, Boolean> {
    final File file;
    final GalleryFragment$4 outer;

    GalleryFragment$4$1(GalleryFragment$4 callback, File file1) {
        outer = callback;
        file = file1;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSaveFinished(success);
    }

    protected Boolean saveImage(Void... params) {
        try {
            FileUtils.saveBitmap(PicassoImageHelper.loadUri(outer.uri).c(), file, Bitmap.CompressFormat.JPEG, 100);
        } catch (Exception e) {
            Log.e(GalleryFragment.TAG, "error occurs saving photo. ", e);
            return false;
        }
        return true;
    }

    protected void onSaveFinished(Boolean success) {
        super.onPostExecute(success);
        // The fragment may have been detached while the save ran; in that case no dialog is shown
        // and no scan is made.
        if (!outer.fragment.isAdded()) {
            return;
        }
        if (success.booleanValue()) {
            outer.fragment.showErrorDialog(outer.fragment.getString(R.string.save_image_success, file.getAbsolutePath()));
            // Scanning the new path lets the system media index pick up the saved file.
            MediaScannerConnection.scanFile(outer.fragment.getActivity(), new String[] {
                file.getPath()
            }, null, null);
        } else {
            outer.fragment.showErrorDialog("\u4FDD\u5B58\u56FE\u7247\u5931\u8D25");
        }
    }
}
