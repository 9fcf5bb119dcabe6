package com.cynefen.ui.widget.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Fits an image to a column: scales the bitmap down to at most maxWidth wide (keeping its aspect
 * ratio) and crops its height to at most width * aspectRatio, keeping the top. Written from its
 * callers: the live comments' images (LiveAdapter2) and a group post's images
 * (GroupPostImageViewHolder).
 */
public class AspectRatioConfig implements Transformation {

    private final int maxWidth;
    private final float aspectRatio;

    public AspectRatioConfig(int maxWidth, float aspectRatio) {
        this.maxWidth = maxWidth;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = width > maxWidth && maxWidth > 0 ? (float) maxWidth / width : 1f;
        int targetWidth = Math.max(1, Math.round(width * scale));
        int scaledHeight = Math.max(1, Math.round(height * scale));
        int targetHeight = Math.min(scaledHeight, Math.max(1, Math.round(targetWidth * aspectRatio)));
        if (targetWidth == width && targetHeight == height) {
            return source;
        }
        Bitmap scaled = scale == 1f ? source : Bitmap.createScaledBitmap(source, targetWidth, scaledHeight, true);
        Bitmap result = targetHeight == scaledHeight ? scaled : Bitmap.createBitmap(scaled, 0, 0, targetWidth, targetHeight);
        if (scaled != source && scaled != result) {
            scaled.recycle();
        }
        if (source != result) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "aspectRatio:" + maxWidth + ":" + aspectRatio;
    }
}
