package com.cynefen.ui.widget.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down, keeping its aspect ratio, until it fits within the maximum width and
 * height (a bitmap that already fits is returned as it is). Written from its callers: the gallery
 * page (key, maxWidth, maxHeight) and the tags tutorial (key, maxSize).
 */
public class ResizeTransformation implements Transformation {

    private final String key;
    private final int maxWidth;
    private final int maxHeight;

    public ResizeTransformation(String key, int maxWidth, int maxHeight) {
        this.key = key;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public ResizeTransformation(String key, int maxSize) {
        this(key, maxSize, maxSize);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        if (scale >= 1f || scale <= 0f) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return "resize:" + key + ":" + maxWidth + "x" + maxHeight;
    }
}
