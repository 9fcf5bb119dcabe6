/*
 * A Picasso transformation that limits how tall a post image is drawn. It uses the holder's
 * maxWidth and aspectRatio and the shared static maxHeight and cropHeight.
 */
package com.cynefen.adapter.holder;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 超过最大高度的图片：窄图先缩放到可用宽度，比容器更"高"的图片再居中裁剪
 */
class GroupPostImageHolder$MaxImageTransformation implements Transformation {

    final GroupPostImageHolder holder;
    private String url;

    public GroupPostImageHolder$MaxImageTransformation(GroupPostImageHolder holder, String url) {
        super();
        this.holder = holder;
        this.url = url;
    }

    @Override
    public Bitmap a(final Bitmap source) {
        final int height;
        final int width;
        double actualAspectRatio;
        height = source.getHeight();
        width = source.getWidth();
        actualAspectRatio = (double) height / (double) width;
        Bitmap result;
        // Images no taller than maxHeight pass through untouched. Example with maxWidth 984,
        // aspectRatio 1.78 and cropHeight 1500: a 500x3000 source (ratio 6) is scaled to 984x5904,
        // then the middle 984x1500 is cut out starting at row (5904-1500)/2 = 2202.
        if (height > GroupPostImageHolder.maxHeight) {
            if (width >= holder.maxWidth) {
                // The image is wide enough and not taller in proportion than the container, so the
                // source is returned as is.
                if (actualAspectRatio <= holder.aspectRatio) {
                    return source;
                } else {
                    // Wide but proportionally taller than the container: the middle cropHeight
                    // rows are kept at full width, without scaling.
                    result = Bitmap.createBitmap(source, 0, ((height - GroupPostImageHolder.cropHeight) / 2), width, GroupPostImageHolder.cropHeight);
                }
            } else {
                final int adjustHeight = (int) ((double) holder.maxWidth * actualAspectRatio);
                result = Bitmap.createScaledBitmap(source, holder.maxWidth, adjustHeight, false);
                if (actualAspectRatio > holder.aspectRatio) {
                    Bitmap cropResult = result;
                    result = Bitmap.createBitmap(cropResult, 0, (result.getHeight() - GroupPostImageHolder.cropHeight) / 2, result.getWidth(), GroupPostImageHolder.cropHeight);
                    // The scaled intermediate is recycled once the crop has been cut from it;
                    // source is recycled only after the result has been built from it.
                    cropResult.recycle();
                }
            }
            source.recycle();
            return result;
        }
        return source;
    }

    @Override
    public String a() {
        // Picasso caches the transformed bitmap under this key, kept apart from the plain url.
        return url + "-scaled";
    }

}
