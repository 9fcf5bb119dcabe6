/*
 * Picasso transformation that crops a loaded bitmap vertically to the adapter's largeImageHeight,
 * keeping the middle band.
 */
package com.cynefen.adapter.group;

import android.graphics.Bitmap;

import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.squareup.picasso.Transformation;

class GroupCommentCropTransformation implements Transformation {
    final GroupBeAtAdapter$ViewHolder holder;
    final GroupPostComment comment;
    GroupCommentCropTransformation(GroupBeAtAdapter$ViewHolder holder, GroupPostComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if(source.getHeight()!=holder.adapter.largeImageHeight){
            Bitmap result = null;
            // Only taller images are cropped, with the offset centring the band: a height of 500
            // against 300 starts at row 100 and keeps rows 100 to 399. Shorter images come back
            // unchanged.
            if(source.getHeight()>= holder.adapter.largeImageHeight){
                result = Bitmap.createBitmap(source, 0, (source.getHeight() - holder.adapter.largeImageHeight) / 2,
                        source.getWidth(), holder.adapter.largeImageHeight);
            }
            if (result != null) {
                // The source is recycled only when a new bitmap replaces it.
                source.recycle();
                source = result;
            }
        }
        return source;
    }

    @Override
    public String key() {
        return comment.getImages().get(0).getThumbNailForDetail()+"_cropped";
    }
}
