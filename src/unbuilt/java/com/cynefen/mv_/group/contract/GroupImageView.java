package com.cynefen.mv_.group.contract;

import android.widget.ImageView;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

public interface GroupImageView {


    void clearImages();

    void showImage(int position, ImageView imageView);

    void openImage(String url);

    /**
     * Like openImage, but also passes the comment the image belongs to.
     */
    void openCommentImage(String url,GroupPostComment comment);

}
