/*
 * Picasso transformation for a comment's single large image: after Picasso scales the image to the
 * adapter's width, this trims its height to the adapter's imageHeight, read at transform time.
 */
package com.cynefen.adapter;

import android.graphics.Bitmap;

import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPostComment;
import com.squareup.picasso.Transformation;

class GroupBeAtAdapter$ViewHolder$4 implements Transformation {

    final GroupBeAtAdapter$ViewHolder holder;
    final GroupPostComment comment;

    GroupBeAtAdapter$ViewHolder$4(GroupBeAtAdapter$ViewHolder holder, GroupPostComment grouppostcomment) {
        this.holder = holder;
        comment = grouppostcomment;
    }

    // Crops taller bitmaps to the adapter's image height, keeping the vertical center
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = null;
        // A height equal to imageHeight passes through untouched, and so does a shorter one,
        // because result stays null. Example: with imageHeight 300 and a source 500 tall, the top
        // offset is (500-300)/2 = 100, so rows 100 to 399 are kept.
        if (source.getHeight() != holder.adapter.imageHeight) {
            if (source.getHeight() >= holder.adapter.imageHeight) {
                result = Bitmap.createBitmap(source, 0, (source.getHeight() - holder.adapter.imageHeight) / 2, source.getWidth(), holder.adapter.imageHeight);
            }
            if (result != null) {
                // Picasso expects a transformation that returns a new bitmap to recycle its input.
                source.recycle();
                source = result;
            }
        }
        return source;
    }

    /**
     * Cache key for the transformed result, built from the first image's detail thumbnail, so the
     * comment must have at least one image.
     */
    @Override
    public String key() {
        return ((Image) comment.getImages().get(0)).getThumbNailForDetail() + "_cropped";
    }
}
