/*
 * Writes the image at the click handler's uri to a file off the main thread, then reports the
 * outcome through the fragment. doInBackground and onPostExecute only forward to saveImage and
 * onSaveResult.
 */
package com.cynefen.ui.fragment.gallery;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.utils.BitmapFileWriter;

import java.io.File;

class SavePhotoTask extends AsyncTask<Void, Void, Boolean> {

    final File file;

    final SaveDialogClickListener clickHandler;

    SavePhotoTask(SaveDialogClickListener clickHandler, File file) {
        this.clickHandler = clickHandler;
        this.file = file;
    }

    protected Boolean saveImage(Void... voids) {
        try {
            // The Bitmap comes from c() on the request for uri and is written to file as JPEG at
            // quality 100. Any exception, whether from loading or writing, is logged and returns
            // false.
            Bitmap bitmap = PicassoLoader.load(clickHandler.uri).c();
            BitmapFileWriter.write(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
        } catch (Exception e) {
            Log.e(GalleryFragment.TAG, "error occurs saving photo. ", e);
            return false;
        }
        return true;
    }

    protected void onSaveResult(Boolean result) {
        super.onPostExecute(result);
        // The result is dropped when the fragment is no longer active.
        if (clickHandler.fragment.isActive()) {
            if (result) {
                clickHandler.fragment.showErrorToast(clickHandler.fragment.getString(R.string.text_successed_to_save_to_phone, file.getAbsolutePath()));
                // Passing the new file's path to the media scanner lets other apps find it; no
                // MIME types or completion callback are given.
                MediaScannerConnection.scanFile(clickHandler.fragment.getActivity(),
                        new String[]{file.getPath()}, null, null);
            } else {
                clickHandler.fragment.showErrorToast("保存图片失败");
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveResult(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveImage(params);
    }

}
