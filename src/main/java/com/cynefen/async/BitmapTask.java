/*
 * Loads a bitmap in the background for the first string argument. The path is resolved through
 * ImagePathHelper, then fetched synchronously with PicassoImageHelper's get(). An empty or null
 * string, or an IOException during loading, gives a null bitmap, which is passed to the callback.
 */
package com.cynefen.async;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;

import java.io.IOException;

public class BitmapTask extends BaseAsyncTask<String, Void, Bitmap> {
    public BitmapTask(AsyncTaskCallback<Bitmap> callback) {
        super(callback);
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        Bitmap bitmap = null;
        String bitmapUrl = url[0];
        if (!TextUtils.isEmpty(bitmapUrl)) {
            try {
                bitmap = PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(bitmapUrl))
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
