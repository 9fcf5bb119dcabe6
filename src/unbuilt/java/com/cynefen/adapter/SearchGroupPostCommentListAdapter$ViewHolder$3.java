/*
 * Picasso transformation that trims a loaded bitmap to the adapter's list image height, keeping
 * the vertical middle. Bitmaps already that height, or shorter, pass through unchanged.
 */
package com.cynefen.adapter;

import android.graphics.Bitmap;

import com.cynefen.dto.group.GroupPostComment;
import com.squareup.picasso.Transformation;

/**
 * 将图片从中间裁剪到列表图片高度
 */
class SearchGroupPostCommentListAdapter$ViewHolder$3 implements Transformation {

    final SearchGroupPostCommentListAdapter$ViewHolder holder;
    final GroupPostComment comment;

    SearchGroupPostCommentListAdapter$ViewHolder$3(SearchGroupPostCommentListAdapter$ViewHolder holder,GroupPostComment comment) {
        this.holder=holder;
        this.comment=comment;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getHeight() != holder.adapter.imageHeight) {
            Bitmap cropped = null;
            if (source.getHeight() >= holder.adapter.imageHeight) {
                // Example: a 600-pixel-tall source with imageHeight 300 keeps rows 150 to 449 at
                // full width. The source is recycled only after a cropped copy exists, as Picasso
                // requires when a new bitmap is returned.
                cropped = Bitmap.createBitmap(source, 0, (source.getHeight() - holder.adapter.imageHeight) / 2,
                        source.getWidth(), holder.adapter.imageHeight);
            }
            if (cropped != null) {
                source.recycle();
                source = cropped;
            }
        }
        return source;
    }

    @Override
    public String key() {
        // Picasso caches the transformed result under this key. The first image's detail URL plus
        // a suffix keeps it apart from the uncropped image.
        return comment.getImages().get(0).getThumbNailForDetail() + "_cropped";
    }
}
